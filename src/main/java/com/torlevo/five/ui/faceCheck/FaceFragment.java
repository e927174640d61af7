/*
 * Lets the user take or pick a photo, shows it in the round image view, plays a five-second
 * scanning animation with sound, then runs Android's FaceDetector on a scaled RGB_565 copy. For
 * each detected face it cuts head, eye, nose and mouth strips out of that copy, stores the last
 * set in FaceUtil's static fields and starts SucessFace. onActivityCreated must run before a photo
 * arrives, because it sets the screen size, the shared layout params and the animation that
 * initImage2 and scanStart use. The timer fires on its own thread, so the end of the scan is
 * posted through mHandler and handled on the main thread.
 */
package com.torlevo.five.ui.faceCheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.FaceUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.SoundPoolUtil;
import com.torlevo.five.widget.RoundAngleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FaceFragment extends BaseFragment{
	private static final int REQUEST_IMAGE = 2;
    public static final String TAG = "FaceFragment";
	private ArrayList<String> mSelectPath;
	View currentView;
	/**
	 * Full-size bitmaps decoded from the current selection; only the first is shown and scanned.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	FaceDetector faceDetector = null;
	/**
	 * Filled by findFaces; recreated with N_MAX slots for every new image.
	 */
	FaceDetector.Face face[];
	/**
	 * Placeholder image, shown at start and again when no face is found.
	 */
	Bitmap faceFaild=null;
	/**
	 * Screen size in pixels, set in onActivityCreated and used to size the image view.
	 */
	int w_screen;
	int h_screen;
	final int N_MAX = 5;

	private ImageView scan;

	private Button chose,getPhoto;
	
	/**
	 * A new Timer is made for every scan, and RemindTask cancels it after it fires.
	 */
	Timer timer;
	/**
	 * Layout params of imgView, mutated in place by both scaleFun and initImage2.
	 */
	ViewGroup.LayoutParams params;
	TranslateAnimation transAnimation;
	
	public final static int SCAN_START=0x004;
	public final static int SCAN_OVER=0x005;
	
	/**
	 * Files written by MyBitmapUtil, kept in step with bitmaps.
	 */
	private ArrayList<File> files = new ArrayList<File>();
	private ArrayList<Bitmap> sure_bitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> sure_urls = new ArrayList<String>();
	RoundAngleImageView imgView = null;
	@Override
 	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		layout=R.layout.facefragment;
	}

	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container,
 			Bundle savedInstanceState) {

		// getPhoto and chose are assigned in initView; they must be set by now or
		// setOnClickListener throws NullPointerException.
		currentView = super.onCreateView(inflater, container, savedInstanceState);

		//拍照
		getPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectPhoto(true);
			}
		});

		//从相册获取
		chose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectPhoto(false);
			}
		});
		return currentView;
	}

	public void selectPhoto(boolean iscamera){
		// The camera button passes true and the album button passes false.
		PictureSelectorUtil.PictureSelectorFace(FaceFragment.this,iscamera);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sounds are loaded here so that scanStart can play sound 1.
		SoundPoolUtil.getInstance().initSounds(getActivity());
		params = imgView.getLayoutParams();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		w_screen=dm.widthPixels;
		h_screen=dm.heightPixels;

		faceFaild = BitmapFactory.decodeResource(getResources(), R.drawable.facefaild);
		scaleFun(imgView, faceFaild);

		// Moves the scan line down by a third of the screen less 80 px, e.g. a 1920 px tall screen
		// gives 640 - 80 = 560 px.
		transAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, h_screen/3-80);

		transAnimation.setDuration(2000);
		// Twenty reverse repeats give up to 42 seconds of motion, but the handler cancels it after
		// five.
		transAnimation.setRepeatCount(20);
		transAnimation.setRepeatMode(Animation.REVERSE);
	}

	/**
	 * Fits the bitmap to half the screen width and keeps its aspect ratio, e.g. a 1080 px screen
	 * and a 400x600 bitmap give 540x810.
	 */
	public void scaleFun(ImageView view,Bitmap bitmap){
		params = view.getLayoutParams();
		float scale = (float)bitmap.getHeight()/bitmap.getWidth();
		params.width = w_screen/2;
		params.height = (int)(params.width*scale);
		view.setLayoutParams(params);
		view.setImageBitmap(bitmap);
	}

	public void Reminder(int seconds) {
		timer = new Timer();
		// One-shot timer; seconds are turned into milliseconds.
		timer.schedule(new RemindTask(),seconds*1000);
	}

	@Override
	protected void initView(View v) {

		scan= (ImageView) v.findViewById(R.id.scan);

		getPhoto=(Button)v.findViewById(R.id.getPhoto);
		chose=(Button)v.findViewById(R.id.chose);
		imgView = (RoundAngleImageView)v.findViewById(R.id.imgview);
	}

	/**
	 * Runs on the timer thread, so it does not touch views and only posts SCAN_OVER to the
	 * main-thread handler.
	 */
	class RemindTask extends TimerTask {
		@Override
		public void run() {
			Message msg=new Message();
			msg.what=SCAN_OVER;
			mHandler.sendMessage(msg);
			timer.cancel();
		};
	}

	/**
	 * Starts the sound and the moving scan line, then schedules the end of the scan five seconds
	 * later.
	 */
	private void scanStart(){
		SoundPoolUtil.getInstance().playSound(getActivity(),1);
		scan.setVisibility(View.VISIBLE);
		scan.setAnimation(transAnimation);
		transAnimation.startNow();
		scan.invalidate();

		Reminder(5);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("requestCode", "" + resultCode);
		switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST:
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				if (selectList != null && selectList.size() > 0) {
					try {
						File f;
						// Cleared first so that photos from an earlier selection are not mixed in.
						files.clear();
						bitmaps.clear();
						for (LocalMedia media : selectList) {
							// A compressed copy is used when one exists, otherwise the original
							// path.
							if (media.isCompressed()) {
								f = new File(media.getCompressPath());
							} else {
								f = new File(media.getPath());
							}
							Uri uri = Uri.fromFile(f);
							Bitmap currentBitMap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
							files.add(MyBitmapUtil.saveBitmap2file(currentBitMap, getActivity()));
							bitmaps.add(currentBitMap);

						}
						if (bitmaps != null && bitmaps.size() > 0) {
							initImage2(bitmaps.get(0));
						}
					} catch (IOException e) {
						// If any file fails to load, no image is shown or scanned.
						super.onActivityResult(requestCode, resultCode, data);
					}
				}
				break;
			default:
		}
	}
	/**
	 * Sizes the view to a third of the screen height at the bitmap's aspect ratio, then rounds
	 * each side up to even, e.g. height 1919 gives 639, so a 3:4 bitmap gives width 479; after
	 * rounding the view is 480x640.
	 */
	private void initImage2(Bitmap bit) {
		float scale = (float) bit.getWidth()/(float) bit.getHeight();
		params.height = h_screen/3;
		params.width = (int) (params.height*scale);

		if(params.height%2 != 0){
			params.height += 1;
		}
		if(params.width%2 != 0){
			params.width += 1;
		}
		imgView.setLayoutParams(params);
		imgView.setImageBitmap(bit);

		resultSrcImg = FaceUtil.zoomImg(bit,params.width,params.height);
		// findFaces needs an RGB_565 bitmap, so the scaled image is copied into that format.
		resultSrcImg = resultSrcImg.copy(Bitmap.Config.RGB_565, true);  
        face = new FaceDetector.Face[N_MAX];  
        // The detector's size must equal the bitmap it is given, hence the same width and height
        // as the scaled copy.
        faceDetector = new FaceDetector(params.width, params.height,N_MAX);  
		scanStart();

	}

    /**
     * Ends the scan on the main thread: stops the animation, hides the line, runs detection and
     * pauses the sound.
     */
    Handler mHandler=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		if (msg.what==SCAN_OVER) {
    			transAnimation.cancel();
    			scan.setAnimation(null);
    			scan.setVisibility(View.GONE);
    			// Null if no photo has been processed yet.
    			if(resultSrcImg!=null){
    				detectFace();
    			}
    			SoundPoolUtil.getInstance().pauseSound(1);
    		}
    	};
    	
    };
    
    Bitmap mybitmap=null;
    Bitmap mybitmap2=null;
    Bitmap mybitmap3=null;
    Bitmap mybitmap4=null;
	Bitmap resultSrcImg= null;

	public void detectFace(){
    	// Returns how many faces, at most N_MAX, were written into face.
    	int n = faceDetector.findFaces(resultSrcImg, face);
    	Log.i(TAG, "检测到人脸：n = " + n);
    	//没有检测到人脸
		if(n==0){
			//加上脸失败的图片
			scaleFun(imgView, faceFaild);
			// The fragment may have been detached during the five-second delay.
			if(getActivity()!=null) {
				Toast.makeText(getActivity(), "哎哟~没找到您的尊容喔~", Toast.LENGTH_LONG).show();
			}
    	}else {
		    PointF midPoint = new PointF();
			float distance=0;
			int eyeDistance=0;
			Point leftPoint=null;
			Point rightPoint=null;
			int headHeight=0;
			// Each pass overwrites the four crops, so only the last detected face is kept.
			for (int i = 0; i < n; i++) {

				face[i].getMidPoint(midPoint);
				distance = face[i].eyesDistance();

				//截图用
				eyeDistance=(int)distance;

				//两眼中点左右各半个单位的点
				leftPoint = new Point((int)(midPoint.x-distance/2), (int)midPoint.y);
				// Both points use the midpoint's y, half an eye distance to either side.
				rightPoint = new Point((int)(midPoint.x+distance/2), (int)midPoint.y);

				//一个
				int distance2=(int)(1.0*eyeDistance);
				//一半
				int distance4=(int)(0.5*eyeDistance);
				int distance6=5;
				//一个半
				int distance3=(int)(1.5*eyeDistance);
				//两个
				int distance5=(int)(2.0*eyeDistance);
				//两个半
				int distance1=(int)(2.5*eyeDistance);
				int noseHeight=eyeDistance*2/3;

				//头部高度超出图片时逐级缩小
				if (distance1>resultSrcImg.getHeight()){
					distance1=distance5;
					if (distance1>resultSrcImg.getHeight()){
						distance1=distance3;
						if (distance1>resultSrcImg.getHeight()){
							distance1=distance2;
							if (distance1>resultSrcImg.getHeight()){
								distance1=distance4;
							}
						}
					}
				}
				headHeight=distance1;
				
				//截取矩形，参数是Bitmap,startX,startY,startWidth,startHeight
				//startX：开始截屏的X坐标位置。
				//startY：开始截屏的Y坐标位置。
				//startWidth：开始截屏的时候所要生成的图片的宽。
				//startHeight：开始截屏的时候所要生成的图片的高。

				//开始截图
				int headX=Math.max(0,(int)midPoint.x-eyeDistance);
				if ((int)midPoint.y-eyeDistance<0){
					mybitmap=Bitmap.createBitmap(resultSrcImg,headX,0,Math.min(eyeDistance*2,resultSrcImg.getWidth()-headX),Math.min(headHeight,resultSrcImg.getHeight()));

				}else{
					mybitmap=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y-eyeDistance,Math.min(eyeDistance*2,resultSrcImg.getWidth()-headX),Math.min(headHeight,resultSrcImg.getHeight()-((int)midPoint.y-eyeDistance)));

				}
				// Eye strip: eye distance plus 5 px tall, starting one eye distance above the eye
				// line, as wide as the head crop.
				if (leftPoint.y>rightPoint.y){
					mybitmap2=Bitmap.createBitmap(resultSrcImg,headX,leftPoint.y-eyeDistance,mybitmap.getWidth(),eyeDistance+distance6);
				}else {
					if (rightPoint.y-eyeDistance<0){
						mybitmap2=Bitmap.createBitmap(resultSrcImg,headX,0,mybitmap.getWidth(),eyeDistance+distance6);
					}else{
						mybitmap2 = Bitmap.createBitmap(resultSrcImg, headX, rightPoint.y - eyeDistance, mybitmap.getWidth(), eyeDistance + distance6);
					}
				}
				// Nose strip starts 10 px below the eye line and is two thirds of an eye distance
				// tall, or 10 px less when its end passes the head crop's height.
				if ((int)midPoint.y+10+noseHeight>mybitmap.getHeight()) {
					mybitmap3=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y+10,mybitmap.getWidth(),noseHeight-10);
				}else{
					mybitmap3=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y+10,mybitmap.getWidth(),noseHeight);
				}
				// Mouth strip height is head minus eye minus nose heights, at least 1, e.g. 150 -
				// 65 - 40 = 45; the gap after the nose is 20, 0 or 10 px depending on which test
				// fits.
				if (((int)midPoint.y+20+mybitmap3.getHeight()+mybitmap.getHeight()-mybitmap2.getHeight()-mybitmap3.getHeight())<=resultSrcImg.getHeight()){
					mybitmap4=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y+20+mybitmap3.getHeight(),mybitmap.getWidth(),Math.max(1,mybitmap.getHeight()-mybitmap2.getHeight()-mybitmap3.getHeight()));
				}else
				if (((int)midPoint.y+10+mybitmap3.getHeight()+mybitmap.getHeight()-mybitmap2.getHeight()-mybitmap3.getHeight())>resultSrcImg.getHeight()){
					mybitmap4=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y+mybitmap3.getHeight(),mybitmap.getWidth(),Math.max(1,mybitmap.getHeight()-mybitmap2.getHeight()-mybitmap3.getHeight()));
				}else{
					mybitmap4=Bitmap.createBitmap(resultSrcImg,headX,(int)midPoint.y+10+mybitmap3.getHeight(),mybitmap.getWidth(),Math.max(1,mybitmap.getHeight()-mybitmap2.getHeight()-mybitmap3.getHeight()));
				}
			}
			// The crops reach SucessFace only through FaceUtil's static fields; the intent carries
			// no extras.
			if (mybitmap!=null){
				FaceUtil.head_mybitmap = mybitmap;
			}
			if (mybitmap2!=null){
				FaceUtil.eye_mybitmap2 = mybitmap2;
			}
			if (mybitmap3!=null){
				FaceUtil.nose_mybitmap3 = mybitmap3;
			}
			if (mybitmap4!=null){
				FaceUtil.mouth_mybitmap4 = mybitmap4;
			}
			Intent intent = new Intent();
			intent.setClass( getActivity(),SucessFace.class);
			startActivity(intent);
    	}
    }

}
