/*
 * Lets the user compose a post for a theme group, made of emoji text, up to six uploaded images,
 * an area, an optional points value and, for some theme codes, a birth date and sex. Picked photos
 * are resized, saved to files and uploaded one after another. Each successful upload adds its
 * bitmap to sure_bitmaps and its returned URL to sure_urls, and both the grid adapter and the
 * publish step read these lists. On publish, onOptionsItemSelected checks the input, builds the
 * content and image string, and hands them to InsertNote, which sets RESULT_OK and finishes on
 * success. The location comes from cached GDUtils values or from a location client that onStart
 * starts and onStop stops.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.model.resp.RespXyqImg;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.DialogShouxiangAlert;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 发布帖子
 */
@SuppressLint("NewApi")
public class AddNoteActivity extends BaseActivity implements DialogMyDateTimePicker.OnDateTimeSetListener,View.OnClickListener,EmojiAdatper.OnClickEmojiListener,DialogArea.AreaInterface {
	private EmojiEditText et_content;
	private TextView et_area;
	private Button btn_type;

	private MyGridView gvPics;
	private ImageAdapter imageAdapter;
	/**
	 * Side length in pixels of each image cell, set in onCreate to a quarter of the screen width
	 * minus 40. For example, a 1080-pixel-wide screen gives 270 - 40 = 230. Thumbnails are also
	 * scaled to this size.
	 */
	private int imgWidth;

	private static final int REQUEST_IMAGE = 2;

	/**
	 * Holds the delete-confirmation dialog that ImageAdapter builds, so the dialog's own Cancel
	 * and OK buttons can dismiss it.
	 */
	private AlertDialog mDialog;// 警告框

	

	private LinearLayout ll_area,ll_privacy, ll_point;
	private RadioButton rbprivacy01;

	private TextView tv_alert, tv_time, tv_point, tv_5, tv_10, tv_15, tv_20, tv_25;
	private LinearLayout timell,sexll;
	private RadioButton radioButton01;
	private ViewPager expressionViewpager;
	List<Emoji> allEmojis;
	/** 表情页适配器 */
	private ExpressionPagerAdapter mExpressionPagerAdapter;
	/**
	 * Back sets result code -100, the same code the toolbar home button sets, so the caller can
	 * tell that nothing was posted. Returning true consumes the key, so the default back handling
	 * never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent mIntent = new Intent();  
            setResult(-100, mIntent);  
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	

	private ArrayList<String> mSelectPath;

	/**
	 * Request code 188 is treated as the picture selector result, and resultCode is not checked.
	 * The pending queue (files, bitmaps, uppostion) is reset for each new selection, while images
	 * already uploaded stay in sure_bitmaps and sure_urls. An IOException on any image ends the
	 * loop, and no upload starts for that selection.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 188)// 照片选择返回
		{
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			if(selectList!=null&&selectList.size()>0)
			{
				try {
					uppostion=0;
					files.clear();
					bitmaps.clear();
					for(LocalMedia media:selectList){
						File compressedImage ;
						// Uses the compressed copy when the selector made one, and the original
						// path otherwise.
						if (media.isCompressed()){
							compressedImage = new File(media.getCompressPath());
						}else {
							compressedImage = new File(media.getPath());
						}
						Bitmap bitmap = (Bitmap) MediaStore.Images.Media.getBitmap(this.getContentResolver(),Uri.fromFile(compressedImage ));
						// Each picked image is scaled with a limit of 1000 and then written to its
						// own file. That file is what gets uploaded, and the scaled bitmap is kept
						// for the thumbnail.
						Bitmap bitmap1 = MyBitmapUtil.getBitmap(bitmap, 1000);
						File myCaptureFile =MyBitmapUtil.saveBitmap2file(bitmap1, this);
						files.add(myCaptureFile);
						bitmaps.add(bitmap1);
					}
					// files and bitmaps are filled in the same loop, so index i in one matches
					// index i in the other. The upload callbacks rely on that pairing.
					makeHeadRequest(files,bitmaps);
				} catch (IOException e) {
					super.onActivityResult(requestCode, resultCode, data);
				}
				
				
			}
		}
	}
	private ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();
	int count=0;
	/**
	 * Index of the file being uploaded now. It is shared between makeHeadRequest and its
	 * callbacks, which advance it after every response.
	 */
	int uppostion=0;
	private ArrayList<File> files=new ArrayList<File>(); 
	/**
	 * Uploads only files.get(uppostion). Each callback then advances uppostion and calls this
	 * method again, so the images go up one at a time in order and never in parallel. The progress
	 * text counts from 1; with uppostion 1 and three files it shows "图片上传2/3".
	 */
	private void makeHeadRequest(final ArrayList<File> files,final ArrayList<Bitmap> bits) {
		count=files.size();
		showProgress("图片上传"+(uppostion+1)+"/"+count);
		if(uppostion<count){
			RequestParams params = new RequestParams();
			try {
				params.put("file", files.get(uppostion));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			String url="http://upload.example/YQKJ/ThemeGroup/Theme/imgUpload.do";
			RequestCenter.newInstance().upLoadFile(this, url, params, new DisposeDataListener() {
				  
				@Override
				public void onSuccess(Object responseObj) {
					// If the activity is finishing when the response arrives, nothing is recorded
					// and no further upload is started, so the rest of the queue is dropped.
					if (AddNoteActivity.this != null && !AddNoteActivity.this.isFinishing()) {
						hideProgress();
						RespXyqImg bean = (RespXyqImg) responseObj;
						if (bean.isResult()) {
							// The server's URL for the image is read from the first element of the
							// returned data list.
							String picUrl = ((RespXyqImg.XyqImg) bean.getDataList().get(0)).getPicUrl();
							// bits.get(uppostion) is read before uppostion is incremented, so the
							// stored bitmap is the one whose file was just uploaded. This keeps
							// sure_bitmaps and sure_urls aligned.
							sure_bitmaps.add(bits.get(uppostion));
							sure_urls.add(picUrl);
							// Hands the adapter the sure_bitmaps list itself, so the adapter
							// shares that list from then on.
							imageAdapter.setBitmaps(sure_bitmaps);							
						} else {
							toast(bean.getMsg());
						}
						// The index also advances when the server rejects an image, so that image
						// is skipped rather than retried.
						uppostion++;
						if(uppostion<count)
							makeHeadRequest(files,bits);
					}					
				}

				@Override
				public void onFailure(Object reasonObj) {
					hideProgress();
					toast(reasonObj.toString());
					uppostion++;
					if(uppostion<count)
						makeHeadRequest(files,bits);
				}
			}, RespXyqImg.class);
			
			
		}
		
	}
	private String str_content;
	/**
	 * "2" means the keyboard mode is active and the emoji pager is hidden. Any other value means
	 * the pager is showing. btn_type switches between the two.
	 */
	private String flag = "2";
	private AMapLocationClient locationClient = null;
	//设置定位参数
	private AMapLocationClientOption locationOption = null;
	/**
	 * "@" marks "no location yet" for both coordinates. The location listener and onStart only
	 * fill in values while longitud is still "@", so the first location obtained is kept and later
	 * ones are ignored.
	 */
	private String latitude = "@";
	
	private int loginId;
	/**
	 * Creates and configures the client. startLocation calls it without a null check, so this must
	 * run first, as onStart does.
	 */
	private void initLocation() {
		// 初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption=GDUtils.getDefaultOption();
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位回调监听
		locationClient.setLocationListener(locationListener);

	}

	private void startLocation() {
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * The null check is needed because onStop also runs when onStart used cached values and never
	 * created a client.
	 */
	private void stopLocation() {
		// 停止定位
		if (locationClient != null)
			locationClient.stopLocation();
	}

	/**
	 * Releases the client when the activity is destroyed and clears both fields, so a second call
	 * does nothing.
	 */
	private void destroyLocation() {
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的， 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * 定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			if (null != location && location.getErrorCode() == 0) {
				// 解析定位结果
				if (longitud.equals("@")) {
					longitud = location.getLongitude() + "";
					latitude = location.getLatitude() + "";
					LogUtil.e("longitud", longitud);
					if (location.getCity() != null) {
						loc_are = location.getCity() + "." + location.getDistrict();
					} else {
						loc_are = ZFiveApplication.areas;
					}
					str_area = loc_are;
					et_area.setText(loc_are);

				}

			} else {
				str_area=ZFiveApplication.areas;
				et_area.setText(str_area);
				toast("定位失败");

			}
		}
	};
	private String loc_are = "";

	private String longitud = "@";
	/**
	 * Area text sent with the post, with "@" prepended. It is set by location results and by the
	 * area dialog callback.
	 */
	private String str_area = ZFiveApplication.areas;
	/**
	 * sure_bitmaps and sure_urls are parallel lists of uploaded images: entry i in each refers to
	 * the same image. Deleting an image removes the same index from both.
	 */
	private ArrayList<Bitmap> sure_bitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> sure_urls=new ArrayList<String>();
	BaseRespBean mBaseRespBean;
	private RespThemeList.Theme mTheme;
	/**
	 * Theme id taken from the intent. It stays 0 when no theme was passed.
	 */
	private int tid;
	/**
	 * Calendar mode the user last chose in the date picker. It is passed back into the picker so
	 * the picker reopens in that mode.
	 */
	private int type=0;
	@Override
	public void onStart() {
		super.onStart();
		if (GDUtils.city.equals("")) {
			initLocation();
			startLocation();
		} else {
			String city = GDUtils.city;
			String county = GDUtils.county;
			if (longitud.equals("@")) {
				longitud = GDUtils.longitud;
				latitude = GDUtils.latitude;
				loc_are = city + "." + county;
				str_area = loc_are;
				et_area.setText(loc_are);
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		stopLocation();
	}
	/**
	 * Returns true when tcode contains any of the five listed substrings. These themes need a
	 * birth date and sex. The match is by substring, so a code such as "theme_sx_x" also counts.
	 * Null or empty gives false.
	 */
	public boolean isShowTime(String tcode){
		if(!TextUtils.isEmpty(tcode)&&(
				tcode.contains("theme_cs")
				||tcode.contains("theme_bz")
				||tcode.contains("theme_mx")
				||tcode.contains("theme_sx")
				||tcode.contains("theme_qm")
				)){
			return true;
		}
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnote);
		mTheme=(RespThemeList.Theme) getIntent().getSerializableExtra("theme");
		if(mTheme!=null){
			tid=mTheme.getId();
		}
		et_content = (EmojiEditText) findViewById(R.id.et_content);
		btn_type = (Button) findViewById(R.id.btn_type);
		btn_type.setOnClickListener(this);

		et_area = (TextView) findViewById(R.id.et_area);
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);

		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_10 = (TextView) findViewById(R.id.tv_10);
		tv_15 = (TextView) findViewById(R.id.tv_15);
		tv_20 = (TextView) findViewById(R.id.tv_20);
		tv_25 = (TextView) findViewById(R.id.tv_25);
		
		timell = (LinearLayout) findViewById(R.id.timell);
		ll_privacy = (LinearLayout) findViewById(R.id.ll_privacy);
		sexll = (LinearLayout) findViewById(R.id.sexll);
		radioButton01 = (RadioButton) findViewById(R.id.radioButton01);
		rbprivacy01 = (RadioButton) findViewById(R.id.rbprivacy01);
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_10.setOnClickListener(this);
		tv_15.setOnClickListener(this);
		tv_20.setOnClickListener(this);
		tv_25.setOnClickListener(this);

		tv_point = (TextView) findViewById(R.id.tv_point);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);

		gvPics = (MyGridView) findViewById(R.id.gvPics);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		tv_alert.setOnClickListener(this);
		tv_alert.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// 显示基本资料
		imgWidth = FunctionUtil.getScreenWidth(this) / 4 - 40;
		if (mTheme != null) {
			if (mTheme.getIsneedpoint() == 0) {
				ll_point.setVisibility(View.GONE);
			} else {
				ll_point.setVisibility(View.VISIBLE);			
			}
			// For themes that need a birth time, the privacy row is hidden and the time and sex
			// rows are shown. The help link is hidden only when tcode is exactly "theme_bz".
			if(isShowTime(mTheme.getTcode())){
				ll_privacy.setVisibility(View.GONE);
				timell.setVisibility(View.VISIBLE);
				sexll.setVisibility(View.VISIBLE);
				if(mTheme.getTcode().equals("theme_bz")){
					tv_alert.setVisibility(View.GONE);
				}else{
					tv_alert.setVisibility(View.VISIBLE);
				}
			}else{
				ll_privacy.setVisibility(View.GONE);
				timell.setVisibility(View.GONE);	
				sexll.setVisibility(View.GONE);
				tv_alert.setVisibility(View.GONE);
			}
		}
		

		initColor();
		tv_5.setTextColor(-1);
		tv_5.setBackgroundResource(R.drawable.shapetitlebar);
		
		
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		// The pager is sized to hold three rows of emoji plus 60 pixels.
		expressionViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize * 3 + 60));
		Map<String, Emoji> emojis = EmojiHelper.qq_emojis;
		allEmojis = new ArrayList<Emoji>();
		// The emojis are copied out of the map and then sorted by Emoji's own ordering, so each
		// page always holds the same emojis whatever order the map iterates in.
		for (String key : emojis.keySet()) {
			allEmojis.add(emojis.get(key));
		}
		Collections.sort(allEmojis);
		List<View> views = new ArrayList<View>();
		// Six pages of 20 cover indexes 0 to 119. The emoji map must therefore hold at least 120
		// entries, or subList throws.
		View v1 = getGridChildView(1, allEmojis);
		View v2 = getGridChildView(2, allEmojis);
		View v3 = getGridChildView(3, allEmojis);
		View v4 = getGridChildView(4, allEmojis);
		View v5 = getGridChildView(5, allEmojis);
		View v6 = getGridChildView(6, allEmojis);
		views.add(v1);
		views.add(v2);
		views.add(v3);
		views.add(v4);
		views.add(v5);
		views.add(v6);

		
		mExpressionPagerAdapter = new ExpressionPagerAdapter(views);
		expressionViewpager.setAdapter(mExpressionPagerAdapter);
		expressionViewpager.setVisibility(View.GONE);
		
		// Sets the default area here. onStart runs after onCreate and can then replace it with a
		// located area.
		str_area=ZFiveApplication.areas;
		
		
		initViews();

		imageAdapter=new ImageAdapter(this);
		gvPics.setAdapter(imageAdapter);
	}


	/** 获取表情的gridview的子view */
	private View getGridChildView(int i, List<Emoji> emojis1) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<Emoji> list1 = new ArrayList<Emoji>();
		if (i == 1) {
			list1.addAll(emojis1.subList(0, 20));
		} else if (i == 2) {
			list1.addAll(emojis1.subList(20, 40));
		} else if (i == 3) {
			list1.addAll(emojis1.subList(40, 60));
		} else if (i == 4) {
			list1.addAll(emojis1.subList(60, 80));
		} else if (i == 5) {
			list1.addAll(emojis1.subList(80, 100));
		} else if (i == 6) {
			list1.addAll(emojis1.subList(100, 120));
		}
		EmojiAdatper gridViewAdapter = new EmojiAdatper(list1, this);
		gv.setAdapter(gridViewAdapter);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume. InsertNote sends this id with the post.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
	
	}

	private void initViews() {
		if(mTheme!=null){
			setToolbar("" + mTheme.getTitle());
		}else{
			setToolbar("发布帖子");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			Intent mIntent = new Intent();  
            setResult(-100, mIntent);  
			finish();
		} else if (id == R.id.share) {
			String timestr=tv_time.getText().toString();
			str_content = et_content.getText().toString().trim();
			if(mTheme!=null&&isShowTime(mTheme.getTcode())){
				if(TextUtils.isEmpty(timestr)){
					toast("请输入出生日期");
					return true;
				}
				if(radioButton01.isChecked()){
					// Appends the sex after two spaces, giving "<date text>  男" when the first
					// radio button is checked and "<date text>  女" otherwise.
					timestr+="  男";
				}else{
					timestr+="  女";
				}
			}else{
				timestr="";
			}
			if (TextUtils.isEmpty(str_content)) {
				toast("请输入内容");
				return true;
			}
			if(str_content.length()<5){
				toast("发布内容太少啦，请多输入点内容后发布吧");
				return true;
			}
			if(mTheme!=null&&isShowTime(mTheme.getTcode())){
				// Time themes put the date and sex line before the content, separated by "<br>".
				// For other themes timestr is empty, so the content is sent unchanged.
				str_content=timestr + "<br>" + str_content;
			}else{
				str_content=timestr+str_content;
			}
			String area = "@" + str_area;
			int point = 0;
			int isprivate=0;

			// A point value is parsed only when the theme requires points and tv_point has text.
			// In every other case 0 is sent.
			if (!tv_point.getText().toString().equals("") && mTheme != null && mTheme.getIsneedpoint() != 0) {
				point = Integer.parseInt(tv_point.getText().toString());
			} else {
				point = 0;
			}
			// Minimum image counts by theme: a tcode containing "theme_sx" needs 3 uploaded
			// images, and one containing "theme_mx" needs 1. The counts come from sure_urls, so
			// only successful uploads count.
			if(mTheme!=null&&!TextUtils.isEmpty(mTheme.getTcode())){
				if(mTheme.getTcode().contains("theme_sx")){
					if (sure_urls.size()<3) {
						toast("手相分析至少上传3张图片");
						return true;
					}
				}else if(mTheme.getTcode().contains("theme_mx")){
					if (sure_urls.size()<1) {
						toast("面相分析至少上传1张图片");
						return true;
					}
				}
			}
			if(rbprivacy01.isChecked()){
				isprivate=1;
			}
			StringBuffer sb = null;
			// A single URL is sent as it is. Several URLs are joined with a comma after each one,
			// so "a" and "b" become "a,b,".
			if (sure_urls!=null&&sure_urls.size()>0) {
				if(sure_urls.size()==1){
					InsertNote(tid, "", str_content, sure_urls.get(0), area, "", longitud, latitude, point, 0);
				}else{
					sb = new StringBuffer();
					for (String shot : sure_urls) {
						sb.append(shot + ",");
					}
					InsertNote(tid, "", str_content, sb.toString(), area, "", longitud, latitude, point, 0);
				}

			} else {
				InsertNote(tid, "", str_content, "", area, "", longitud, latitude, point, 0);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * typeid carries the theme id. Every call in this class passes empty strings for st and
	 * mobile.
	 */
	private void InsertNote(int typeid, final String st, final String content, String images, String area,
			String mobile, String longitud, String latitude, final int point, int isprivate) {
		RequestCenter.newInstance().TYPE_AddNote(this, loginId, typeid, st, content, images, area, mobile, longitud,
				latitude, point, isprivate, new DisposeDataListener() {
					  
					
					@Override
					public void onSuccess(Object responseObj) {
						if (AddNoteActivity.this != null && !AddNoteActivity.this.isFinishing()) {
							hideProgress();
							mBaseRespBean = (BaseRespBean) responseObj;
							if (mBaseRespBean == null) {
								toast("数据解析错误");
							} else {
								if (mBaseRespBean.isResult()) {
									// The plain success toast appears only when the server added
									// no points and no points were offered. Otherwise a
									// UserInfoSucess event is posted so that listeners refresh
									// user data, and the server's message is shown instead.
									if (!mBaseRespBean.isPonit_add() && point == 0) {
										toast("发表成功");
									} else {
										EventBus.getDefault().post(new UserInfoSucess(null));
										toast(mBaseRespBean.getMsg());
									}
									Intent mIntent = new Intent();  
						            // RESULT_OK tells the caller that a post was created, unlike
						            // the -100 set when the user backs out.
						            setResult(RESULT_OK, mIntent);  
									finish();
								} else {
									// A refusal whose message contains "积分不足" opens a dialog
									// offering to open NormalFragmentActivity with flag "周易算命".
									// Any other refusal just shows the message.
									if (mBaseRespBean.getMsg().contains("积分不足")) {
										android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
												AddNoteActivity.this);
										builder.setTitle("温馨提示");
										builder.setMessage("当前积分不足，先去这里测算！");
										builder.setCancelable(true);
										builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												Intent intent = new Intent();
												intent.putExtra("flag", "周易算命");
												intent.setClass(AddNoteActivity.this, NormalFragmentActivity.class);
												startActivity(intent);
												dialog.cancel();
											}
										});
										builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();

											}
										});
										android.support.v7.app.AlertDialog alert11 = builder.create();
										alert11.show();
									} else {
										toast(mBaseRespBean.getMsg());
									}
								}

							}
						}
					}

					@Override
					public void onFailure(Object reasonObj) {
						hideProgress();
						toast(reasonObj.toString());
					}
				}, BaseRespBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_area:
			new DialogArea(this, loc_are, this).show();
			break;
		case R.id.tv_5:
			initColor();
			tv_5.setTextColor(-1);
			tv_5.setBackgroundResource(R.drawable.shapetitlebar);
			tv_point.setText("100");
			break;
		case R.id.tv_10:
			initColor();
			tv_10.setTextColor(-1);
			tv_10.setBackgroundResource(R.drawable.shapetitlebar);
			tv_point.setText("200");
			break;
		case R.id.tv_15:
			initColor();
			tv_15.setTextColor(-1);
			tv_15.setBackgroundResource(R.drawable.shapetitlebar);
			tv_point.setText("600");
			break;
		case R.id.tv_20:
			initColor();
			tv_20.setTextColor(-1);
			tv_20.setBackgroundResource(R.drawable.shapetitlebar);
			tv_point.setText("20");
			break;
		case R.id.tv_25:
			initColor();
			tv_25.setTextColor(-1);
			tv_25.setBackgroundResource(R.drawable.shapetitlebar);
			tv_point.setText("25");
			break;
		case R.id.tv_time:
			Calendar cal = Calendar.getInstance();
		    // Calendar.MONTH counts from 0, so 1 is added to open the picker on the current month
		    // as people number it. The picker opens in the last chosen calendar mode.
		    new DialogMyDateTimePicker(this,cal.get(Calendar.YEAR),(cal.get(Calendar.MONTH)+1),
					cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),type,AddNoteActivity.this).show();
			break;
		case R.id.tv_alert:
			// An empty tcode falls back to the "theme_ty" help content.
			if(TextUtils.isEmpty(mTheme.getTcode())){
				 new DialogShouxiangAlert(this, "theme_ty").show();
			}else{
				new DialogShouxiangAlert(this, mTheme.getTcode()).show();
			}
			
			break;
		case R.id.btn_type:
			// The first press swaps the icon to a keyboard and shows the emoji pager after 100 ms.
			// The next press swaps the icon back, forces the soft keyboard open and hides the
			// pager after 100 ms.
			if (flag.equals("2")) {
				btn_type.setBackgroundResource(R.drawable.icon_keyboard);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						expressionViewpager.setVisibility(View.VISIBLE);

					}
				}, 100);
				flag = "2014052600006128";

			} else {
				btn_type.setBackgroundResource(R.drawable.icon_chat);
				flag = "2";

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
						manager.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
						expressionViewpager.setVisibility(View.GONE);
					}
				}, 100);
			}
			break;
	
		default:
			break;
		}
	}

	/**
	 * Puts all five point buttons back to grey text on a grey background, so that only the button
	 * highlighted next appears selected.
	 */
	void initColor() {
		tv_5.setTextColor(Color.parseColor("#72706B"));
		tv_10.setTextColor(Color.parseColor("#72706B"));
		tv_15.setTextColor(Color.parseColor("#72706B"));
		tv_20.setTextColor(Color.parseColor("#72706B"));
		tv_25.setTextColor(Color.parseColor("#72706B"));
		tv_5.setBackgroundColor(Color.parseColor("#D9D9D9"));
		tv_10.setBackgroundColor(Color.parseColor("#D9D9D9"));
		tv_15.setBackgroundColor(Color.parseColor("#D9D9D9"));
		tv_20.setBackgroundColor(Color.parseColor("#D9D9D9"));
		tv_25.setBackgroundColor(Color.parseColor("#D9D9D9"));

	}

	@Override
	public void onEmojiClick(Emoji emoji) {
		et_content.insertEmoji(emoji);
		
		
	}

	@Override
	public void onDelete() {
		et_content.delete();	
		
	}

	/**
	 * Shows one cell per uploaded bitmap, followed by one trailing "add" cell. After the first
	 * setBitmaps call its list is sure_bitmaps itself, so positions match the indexes in
	 * sure_urls.
	 */
	class ImageAdapter extends BaseAdapter {
		private ArrayList<Bitmap> bitmaps;
		private Activity mContext;

		private LayoutInflater mInflater;

		public ImageAdapter(Activity context) {
			bitmaps=new ArrayList<Bitmap>();
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ArrayList<Bitmap> getBitmaps() {
			return bitmaps;
		}

		public void setBitmaps(ArrayList<Bitmap> bitmaps) {
			this.bitmaps = bitmaps;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The extra cell is the add button. With two images there are three cells: positions 0
			// and 1 show images and position 2 adds more. With none, only the add cell shows.
			return bitmaps.size() + 1;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views keep their ViewHolder in the tag, so child lookups happen only when a
			// view is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_img, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The size and listeners are set again on every bind, because a recycled view may have
			// served an image cell or the add cell before.
			holder.img.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
			if (position < bitmaps.size()) {
				holder.img.setBackgroundResource(R.drawable.touming);
				holder.img.setImageBitmap(MyBitmapUtil.getBitmap(bitmaps.get(position), imgWidth));
				holder.img.setContentDescription(null);
				holder.img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DialogImageBrowser(AddNoteActivity.this, position, bitmaps).show();
					}
				});
				holder.delete.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setCancelable(true);
						View view = mInflater.inflate(R.layout.dialog_delete_pic, null);
						TextView tvContent = (TextView) view.findViewById(R.id.tv_message_content);
						Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
						Button btnSure = (Button) view.findViewById(R.id.btn_ok);
						TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_messsage);
						tvTitle.setText("温馨提示");
						tvContent.setText("确认删除该图片？");
						builder.setView(view);
						btnCancle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						});
						btnSure.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removes the same index from both parallel lists, then rebinds,
								// so thumbnails and the URLs sent on publish stay aligned. The
								// position is the one captured when this cell was bound.
								sure_bitmaps.remove(position);
								sure_urls.remove(position);
								imageAdapter.setBitmaps(sure_bitmaps);
								mDialog.dismiss();
							}
						});
						mDialog = builder.show();
					}
				});
			} else {
				holder.img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.touming));
				holder.img.setBackgroundResource(R.drawable.img_addpic);
				holder.img.setContentDescription("添加图片");
				holder.delete.setVisibility(View.GONE);
				holder.img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// At most 6 images are allowed. The current count is passed to the
						// selector helper, and adding is refused once 6 are uploaded.
						if (sure_bitmaps.size() < 6) {
							PictureSelectorUtil.PictureSelectorNote(AddNoteActivity.this,sure_bitmaps.size());	
						} else {
							toast("最多只能上传6张图片");
						}
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			ImageView img;
			ImageView delete;
		}
	}

	@Override
	protected void onDestroy() {
		// After super, the content is swapped for an empty layout, the pager adapter reference is
		// dropped and the location client is released.
		super.onDestroy();
		setContentView(R.layout.view_null);
		mExpressionPagerAdapter = null;
		destroyLocation();
	}

	String syear;
	String smonth;
	String sday;
	String shour;
	String sminute;
	private boolean leapMonthFlag; // only used for calendarType equals 1
	@Override
	public void onDateTimeSet(int calendarType, int year, int month, int day, int hour, boolean isLeapMonth) {
		leapMonthFlag = isLeapMonth;
		// The mode is remembered so the next picker opens in the same calendar type.
		type=calendarType;
		syear = year + "";
		smonth = month + "";
		sday = day + "";
		shour = hour + "";
		sminute = "30";
		if (calendarType == 0) {
			tv_time.setText("公历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
		} else {
			if (leapMonthFlag) // 农历闰月
			{
				tv_time.setText("农历" + syear + "年" + smonth + "闰月" + sday + "日" + shour + "时");
			} else {
				tv_time.setText("农历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
			}
		}
	}

	@Override
	public void areaCallback(String area) {
		if(area.equals("正在定位...")){
			str_area=ZFiveApplication.areas;
		}else{
			str_area=area;
		}
		et_area.setText(str_area);
		
	}
}
