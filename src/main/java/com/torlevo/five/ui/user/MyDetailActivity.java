/*
 * Shows and edits the signed-in user's profile. onCreate binds the rows and asks RequestCenter for
 * the profile of the stored login id, and setLoginData fills the views and copies key values into
 * ZFiveApplication's stored settings. Edits take three paths: text fields open
 * ModefyDetailActivity through the shared mIntent; star, gender and birth date go to the server
 * through modifyUser; and a picked head image comes back to onActivityResult and is uploaded one
 * file at a time by makeHeadRequest. EventBus links this screen to others: a UserInfoSucess event
 * either carries fresh data or, when empty, triggers a reload here.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespModifyHead;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.DialogStar;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every editable row, as the StarCallBack of DialogStar,
 * which lands in selectStar, and as the listener of the birth date picker, which lands in
 * onDateTimeSet.
 */
public class MyDetailActivity extends BaseActivity implements View.OnClickListener,
		DialogStar.StarCallBack,DialogMyDateTimePicker.OnDateTimeSetListener {

	public static final String TAG = "UserFregment";

	private TextView username,nickName,star ,email, gender,
			mobile, signature, qq,tv_brith,tvauth;
	private LinearLayout ll_nickName,ll_star2, ll_email, ll_gender,
			ll_mobile, ll_qq, ll_signature, ll_head,ll_brith;
	private CircleImageView head_img;

	private Button exit;

	public static final int REQUEST_CODE_CROP_IMAGE = 3;

	/**
	 * Birth date parts kept as decimal strings. They are filled either by parsing tv_brith or from
	 * the picker result, and are later passed through Integer.parseInt.
	 */
	String syear;
	String smonth;
	String sday;
	String shour;
	String sminute;
	/**
	 * 0 for a solar (公历) date and 1 for a lunar (农历) date. It is chosen from the birth label text
	 * or from the picker.
	 */
	private int type = 0;
	/**
	 * Set from the picker. It selects the 闰月 label and is passed to lunarToSolar.
	 */
	private boolean leapMonthFlag;
	
	private RespLogin mRespLogin;
	private RespModifyHead mRespModifyHead;
	private int loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydetail);
        setToolbar("个人资料");
        
        exit = (Button) findViewById(R.id.exit);
        exit.setOnClickListener(this);

        ll_brith = (LinearLayout) findViewById(R.id.ll_brith);
        ll_brith.setOnClickListener(this);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_head.setOnClickListener(this);
        
         ll_star2 = (LinearLayout) findViewById(R.id.ll_star2);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
        ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);

        username = (TextView) findViewById(R.id.username2);
        nickName = (TextView) findViewById(R.id.nickName);
        star = (TextView) findViewById(R.id.star2);
        email = (TextView) findViewById(R.id.et_password);
        gender = (TextView) findViewById(R.id.gender);
        mobile = (TextView) findViewById(R.id.mobile);
        signature = (TextView) findViewById(R.id.signature);
        qq = (TextView) findViewById(R.id.qq);
        tv_brith = (TextView) findViewById(R.id.tv_brith);
        tvauth = (TextView) findViewById(R.id.auth);

        head_img = (CircleImageView) findViewById(R.id.head_img);

        ll_nickName.setOnClickListener(this);
        ll_star2.setOnClickListener(this);
        ll_email.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_mobile.setOnClickListener(this);
        ll_signature.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        
        // A login id of 0 means nobody is signed in, so no request is made and the views keep
        // their layout defaults.
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        if (loginId != 0){
            GetUserInfo(loginId,loginId);
        }

        // This is paired with the unregister in onDestroy, so the bus does not keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UserInfoSucess event) {
        RespLogin.LoginBean model = event.getLoginBean();
        if(model!=null){
            setLoginData(model);
        }else{
            loginId = ZFiveApplication.getInstance().getLoginId(this);
            if (loginId != 0){
                GetUserInfo(loginId,loginId);
            }
        }
    }
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return super.onCreateOptionsMenu(menu);
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();

			// The home arrow closes the screen. Share runs a ShareTask with the application's
			// share text.
			if (id == android.R.id.home) {
				finish();
			} else if (id == R.id.share) {
				new ShareTask(MyDetailActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
			}
			return super.onOptionsItemSelected(item);
		}
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both arguments receive loginId at every call in this class. The response is parsed into
     * RespLogin by RequestCenter. Only a true result updates the views; a false result leaves them
     * unchanged without a message, and a failure just hides the progress.
     */
    private void  GetUserInfo(int int1,int int2){
        showProgress("");
        RequestCenter.newInstance().GetUserInfo(this,int1,int2,new DisposeDataListener() {
            @Override
            public void onSuccess(Object model) {
                // Stops before touching views once the activity is closing.
                if(MyDetailActivity.this==null||MyDetailActivity.this.isFinishing()){
                    return;
                }
                hideProgress();
                mRespLogin = (RespLogin)model;
                if(mRespLogin==null){
                    toast("数据解析错误");
                    return;
                }else if(mRespLogin.isResult()){
                    // Expects dataList to hold at least one entry; only the first is shown.
                    setLoginData(mRespLogin.getDataList().get(0));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
               hideProgress();
            }
        },RespLogin.class);
    }

    /**
     * Null fields keep the current text, except login name and star, which fall back to fixed
     * defaults. Nick and head URL are also skipped when empty. Everything runs inside a catch-all,
     * so an exception stops the remaining view updates and the stored-settings writes without any
     * message.
     */
    void setLoginData(RespLogin.LoginBean login){
        try{
            if(login!=null){
                if(login.getLoginName() != null){
                    username.setText(login.getLoginName());
                }else{
                    username.setText("占友");
                }

                String headurl = login.getHeadPath();
                String nick = login.getNickName();
                int point = login.getPoints();
                int gold = login.getGoldCoin();
                int auth = login.getAuth();
                if (nick != null && !nick.equals("")){
                    nickName.setText(nick);
                }
                if(login.getStar() != null){
                    star.setText(login.getStar());
                }else{
                    star.setText("天蝎座");
                }
                if(login.getEmail()!=null){
                	email.setText(login.getEmail());
                }
                if(login.getSex()!=null){
                    gender.setText(login.getSex());
                }
                if(login.getPhone()!=null){
                	mobile.setText(login.getPhone());
                }
                if(login.getSignature()!=null){
                    signature.setText(login.getSignature());
                }
                if(login.getQQ()!=null){
                	qq.setText(login.getQQ());
                }
                if(login.getBirthday()!=null){
                    tv_brith.setText(login.getBirthday());
                }

                if (headurl != null && !headurl.equals("")){
                    BitmapHelp.loadingPic(this,headurl,head_img);
                }
                // An auth value of 1 shows "是". Any other value makes the label clickable, and a
                // click opens a dialog with contact details for verification.
                if(auth==1){
                	tvauth.setText("是");
                }else{
                	tvauth.setText("否、点击认证");
                	tvauth.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(MyDetailActivity.this);
							builder.setTitle("温馨提示");
							builder.setMessage("认证大师请联系客服QQ：123456789");
							builder.setCancelable(true);
							builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
							
						}
					});
                }

                // These writes run even when nick or head URL is null or empty, unlike the view
                // updates above, so the stored copies follow the server record.
                ZFiveApplication.getInstance().setNickName(this, nick);
                ZFiveApplication.getInstance().setHeadUrl(this, headurl);

                ZFiveApplication.getInstance().setStar(this, login.getStar());
                ZFiveApplication.getInstance().setGoldCoin(this, gold);
                ZFiveApplication.getInstance().setPoint(this, point);
                ZFiveApplication.getInstance().setAuth(this, auth);
            }
        }catch (Exception ex){

        }
    }

	@Override
	protected void onStop() {
		super.onStop();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.exit:
			
			// Logging out clears both the in-memory and the persisted login id, resets the stored
			// auth, gold, head and nick, writes a fixed activation value and closes the screen.
			ZFiveApplication.getInstance().loginId = 0;
			ZFiveApplication.getInstance().setLoginId(this, 0);
			ZFiveApplication.getInstance().setAuth(this, 0);
			ZFiveApplication.getInstance().setGoldCoin(this, 0);
			ZFiveApplication.getInstance().setGoldCoin(this, 0);
			ZFiveApplication.getInstance().setHeadUrl(this, "");
			ZFiveApplication.getInstance().setNickName(this, "");
			ZFiveApplication.getInstance().setActivation(this, "2014052600006128");
			finish();
			break;

		case R.id.ll_head:
			 // Offers camera or gallery. The picked image returns through onActivityResult.
			 SelectDialog mSelectDialog = new MyDetailActivity.SelectDialog(this);
	            mSelectDialog.show();
			break;
			
		case R.id.ll_nickName:
			// The shared mIntent is reused by every text row. Each branch writes both the "type"
			// key (a field label) and the "name" key (the current text), so extras left over from
			// an earlier row are always overwritten.
			mIntent.putExtra("type", "昵称");
			mIntent.putExtra("name", nickName.getText().toString());
			mIntent.setClass(MyDetailActivity.this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;

		case R.id.ll_star2:
            // The chosen star arrives in selectStar.
            DialogStar mDialogStar = new DialogStar(this, this);
            mDialogStar.show();
			break;

		case R.id.ll_email:
			mIntent.putExtra("type", "邮箱");
			mIntent.putExtra("name", email.getText().toString());
			mIntent.setClass(MyDetailActivity.this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;

		case R.id.ll_gender:
			final SexDialog mSexDialog = new MyDetailActivity.SexDialog(this);
            mSexDialog.show();
			break;

		case R.id.ll_mobile:
			mIntent.putExtra("type", "手机");
			mIntent.putExtra("name", mobile.getText().toString());
			mIntent.setClass(MyDetailActivity.this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;

		case R.id.ll_signature:
			mIntent.putExtra("type", "个性签名");
			mIntent.putExtra("name", signature.getText().toString());
			mIntent.setClass(MyDetailActivity.this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;

		case R.id.ll_qq:
			mIntent.putExtra("type", "QQ");
			mIntent.putExtra("name", qq.getText().toString());
			mIntent.setClass(MyDetailActivity.this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;

		case R.id.ll_brith:
			// Parses the label written by onDateTimeSet. Example: "公历1990年5月12日8时" gives year
			// "1990" (after 历), month "5", day "12" and hour "8". For "农历1990年5闰月12日8时" the text
			// between 年 and 月 is "5闰", and the replace leaves "5". Both prefixes end in 历, so one
			// rule covers both calendars. An empty label falls back to today's date and hour, as a
			// solar date.
			String s = tv_brith.getText().toString();
			if(s.equals("")){
				type = 0;
				Calendar calendar = Calendar.getInstance();
				syear = calendar.get(Calendar.YEAR)+"";
				smonth = calendar.get(Calendar.MONTH)+1+"";
				sday = calendar.get(Calendar.DAY_OF_MONTH)+"";
				shour = calendar.get(Calendar.HOUR_OF_DAY)+"";
			}else{
				if(s.contains("农历")){
					type = 1;
				}else{
					type = 0;
				}
				syear = s.substring(s.indexOf("历")+1, s.indexOf("年"));
				smonth = s.substring(s.indexOf("年")+1, s.indexOf("月")).replace("闰", "");
				sday = s.substring(s.indexOf("月")+1, s.indexOf("日"));
				shour = s.substring(s.indexOf("日")+1, s.indexOf("时"));
			}
			// parseInt throws if the label does not follow the format above, so the label must
			// only be written in that format.
			DialogMyDateTimePicker mDialogMyDateTimePicker =
					new DialogMyDateTimePicker(this,
							Integer.parseInt(syear),Integer.parseInt(smonth),Integer.parseInt(sday),Integer.parseInt(shour),type, this);
			mDialogMyDateTimePicker.show();
			break;
		}

	}
	@Override
	public void onDateTimeSet(int type, int year, int month, int day, int hour, boolean leapMonth) {
		String constellation ="";
		leapMonthFlag = leapMonth;
		this.type = type;
		syear = year+"";
		smonth = month+"";
		sday = day+"";
		shour = hour+"";
		// A fixed minute is stored; the label and the request carry only the hour.
		sminute = "30";
		if(type==0){
			tv_brith.setText("公历"+syear+"年"+smonth+"月"+sday+"日"+shour+"时");
			constellation = TimeUtil.getConstellation(Integer.parseInt(smonth), Integer.parseInt(sday));
		}else{
			if(leapMonthFlag){
				tv_brith.setText("农历"+syear+"年"+smonth+"闰月" + sday + "日"+shour+"时");
			}else{
				tv_brith.setText("农历"+syear+"年"+smonth+"月" + sday + "日"+shour+"时");
			}

			try {
				Calendar cale = luozhuangLunar.lunarToSolar(Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), leapMonthFlag);
				String solarYear = cale.get(Calendar.YEAR) +"";
				String solarMonth = (cale.get(Calendar.MONTH) + 1)+"";
				String solarDay = cale.get(Calendar.DAY_OF_MONTH)+"";
				constellation = TimeUtil.getConstellation(Integer.parseInt(solarMonth), Integer.parseInt(solarDay));
			}catch (Exception ex){
				return;
			}
		}
		// Sends star and birthday together with sex empty. In modifyUser's success handler the
		// star branch is checked first, so this call updates the star label and shows the star
		// toast.
		modifyUser(constellation, "",tv_brith.getText().toString());
	}
	
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * One Intent shared by all text rows; see the note in onClick.
	 */
	Intent mIntent = new Intent();

	/**
	 * Number of files in the current upload batch, set by makeHeadRequest.
	 */
	int count = 0;
	Bitmap headBitmap;
	private ArrayList<Bitmap> sure_bitmaps = new ArrayList<>();
	private ArrayList<String> sure_urls = new ArrayList<>();
	
	private ArrayList<File> files = new ArrayList<>();
	private ArrayList<Bitmap> bitmaps = new ArrayList<>();
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 188 is handled; other results are ignored.
		if (requestCode == 188) {
			// 图片选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			if (selectList != null && selectList.size() > 0) {
				try {
					
					uppostion = 0;
					files.clear();
					bitmaps.clear();
					
					for(LocalMedia l : selectList){
						File temp = null;
						// Prefers the compressed file, then the cropped one, then the original
						// path.
						if (l.isCompressed()) {
							temp = new File(l.getCompressPath());
						}else if (l.isCut()){
							temp = new File(l.getCutPath());
						}else {
							temp = new File(l.getPath());
						}
						// Decodes the picked image and saves it again through MyBitmapUtil, so the
						// upload sends that saved file.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), Uri.fromFile(temp)); // 获取 bitmap
						files.add(MyBitmapUtil.saveBitmap2file(bitmap,this));
						bitmaps.add(bitmap);
					}
					makeHeadRequest(files,bitmaps);

				} catch (IOException e) {
					super.onActivityResult(requestCode, resultCode, data);
				}

			}
		}
	}
	
	/**
	 * Index of the next file to upload. It is reset to 0 before each batch and advanced in both
	 * upload callbacks.
	 */
	int uppostion = 0;
	/**
	 * Uploads one file per call. Each callback advances uppostion and calls this method again
	 * until count is reached, so uploads run one after another and never in parallel. With two
	 * files the progress reads 1/2, then 2/2.
	 */
	private void makeHeadRequest(final ArrayList<File> files, final ArrayList<Bitmap> bitmaps) {
		count = files.size();
		showProgress("图片上传"+(uppostion+1)+"/"+count);
		if(uppostion>=count){
			return;
		}
			RequestParams params = new RequestParams();
			
			try {
				// Each request sends the user id and one file under the key "file1".
				params.put("id", loginId + "");
				params.put("file1", files.get(uppostion));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			RequestCenter.newInstance().upLoadFile(MyDetailActivity.this, "http://upload.example/YQKJ/reportsCatacory/updload.do", params, new DisposeDataListener() {

	            @Override
	            public void onSuccess(Object model) {
	                if(MyDetailActivity.this==null||MyDetailActivity.this.isFinishing()){
	                    return;
	                }
	                hideProgress();
	                mRespModifyHead = (RespModifyHead)model;
	                // On success the first entry's head path is shown, broadcast as
	                // HeadModifySucess and stored. The empty UserInfoSucess makes subscribers,
	                // including this screen, reload the profile.
	                if(mRespModifyHead.isResult()){
	                	String headPath = mRespModifyHead.getDataList().get(0).getHeadPath();
	                	if(headPath!=null){
	                		// 显示并保存头像
	                		BitmapHelp.loadCircle(MyDetailActivity.this, headPath, head_img);
	                		EventBus.getDefault().post(new HeadModifySucess(headPath));
	                		EventBus.getDefault().post(new UserInfoSucess(null));
	                		ZFiveApplication.getInstance().setHeadUrl(MyDetailActivity.this,headPath);
							
	                	}
	                	// When the server reports added points, its message is shown and another
	                	// reload event is posted.
	                	if(mRespModifyHead.isPonit_add()){
	                		toast(mRespModifyHead.getMsg());
							EventBus.getDefault().post(new UserInfoSucess(null));
	                	}
	                }else{
	                	toast(mRespModifyHead.getMsg());
	                }
	                uppostion++;
	        		// Continues with the next file whether or not this one succeeded on the
	        		// server.
	        		if(uppostion<count)
	        			makeHeadRequest(files, bitmaps);
	            }

	            @Override
	            public void onFailure(Object reasonObj) {
	               hideProgress();
	               toast(reasonObj.toString());
	               // A failed upload still advances the index, so the rest of the batch is still
	               // sent.
	               uppostion++;
	       		if(uppostion<count)
	       			makeHeadRequest(files, bitmaps);
	            }
	        },RespModifyHead.class);
	}

	/**
	 * Hands the choice to PictureSelectorUtil: true for the camera, false for the gallery.
	 */
	public void selectPhoto(boolean isTakePhoto){
		PictureSelectorUtil.PictureSelectorHead(this,isTakePhoto);
	}
 
	 /**
	  * Bottom choice dialog for the head image. It uses no title and the dialogAnim style, and in
	  * portrait it stretches to the screen width.
	  */
	 class SelectDialog extends Dialog {
	        private Button btn_Photo;
	        private Button btn_Gallery;
	        private Activity mActivity;
	     
	        public SelectDialog(Activity context) {
	            super(context, R.style.dialogAnim);
	            mActivity = context;
	            init(mActivity);
	        }
	     
	        @SuppressLint("NewApi")
	        private void init(Activity context) {
	            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            this.setContentView(R.layout.dialog_selectphoto);
	            btn_Photo = (Button) findViewById(R.id.btn_Photo);
	            btn_Gallery = (Button)findViewById(R.id.btn_Gallery);
	            Window mWindow = this.getWindow();
	            WindowManager.LayoutParams lp = mWindow.getAttributes();
	            DisplayMetrics dm = new DisplayMetrics();
	            context.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕分辨率
	            lp.gravity = Gravity.CENTER;
	            lp.x = 0;
	            // Computed from the window height before width and height are replaced below.
	            lp.y = dm.heightPixels - lp.height;
	            mWindow.setAttributes(lp);
	            mWindow.setWindowAnimations(R.style.dialogAnim);
	     
	            if (mActivity.getResources ().getConfiguration ().orientation ==
	                    Configuration.ORIENTATION_PORTRAIT) {
	                lp.width = dm.widthPixels;
	                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	            }
	     
	            this.setCanceledOnTouchOutside(true);
	            btn_Photo.setOnClickListener(new View.OnClickListener() {
	     
	                @Override
	                public void onClick(View v) {
	                    // Each button starts the selector and closes the dialog.
	                    selectPhoto(true);
	                    dismiss();
	                }
	            });
	            btn_Gallery.setOnClickListener(new View.OnClickListener() {
	     
	                @Override
	                public void onClick(View v) {
	                    selectPhoto(false);
	                    dismiss();
	                }
	            });
	        }
	     
	    }
	 
	 
	 /**
	  * Gender choice dialog with the same window setup as SelectDialog. Each button sends only the
	  * sex through modifyUser and closes.
	  */
	 class SexDialog extends Dialog {
	        private Button male;
	        private Button female;
	        private Activity mActivity;
	     
	        public SexDialog(Activity context) {
	            super(context, R.style.dialogAnim);
	            mActivity = context;
	            init(mActivity);
	        }
	     
	        @SuppressLint("NewApi")
	        private void init(Activity context) {
	            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            this.setContentView(R.layout.dialog_selectsex);
	            male = (Button) findViewById(R.id.male);
	            female = (Button)findViewById(R.id.female);
	            Window mWindow = this.getWindow();
	            WindowManager.LayoutParams lp = mWindow.getAttributes();
	            DisplayMetrics dm = new DisplayMetrics();
	            context.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕分辨率
	            lp.gravity = Gravity.CENTER;
	            lp.x = 0;
	            lp.y = dm.heightPixels - lp.height;
	            mWindow.setAttributes(lp);
	            mWindow.setWindowAnimations(R.style.dialogAnim);
	     
	            if (mActivity.getResources ().getConfiguration ().orientation ==
	                    Configuration.ORIENTATION_PORTRAIT) {
	                lp.width = dm.widthPixels;
	                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	            }
	     
	            this.setCanceledOnTouchOutside(true);
	            male.setOnClickListener(new View.OnClickListener() {
	     
	                @Override
	                public void onClick(View v) {
	                	// Star and birthday are empty, so modifyUser leaves them out and its
	                	// success handler takes the sex branch.
	                	modifyUser("","男","");
	                    dismiss();
	                }
	            });
	            female.setOnClickListener(new View.OnClickListener() {
	     
	                @Override
	                public void onClick(View v) {
	                	modifyUser("","女","");
	                    dismiss();
	                }
	            });
	        }
	    }

	//修改星座、性别或出生日期
	BaseRespBean mBaseRespBean;
	/**
	 * Builds {"serviceid":"ModifyUser","dataList":[{"id":loginId,...}]} and adds only the
	 * non-empty arguments. On success exactly one view is updated: star, sex and birthday are
	 * checked in that order. Callers in this class send star alone, sex alone, or star together
	 * with birthday.
	 */
	private void modifyUser(final String star, final String sex,final String birthday){

		JSONObject headObj = new JSONObject();
		JSONObject baseinfo = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			headObj.put("serviceid","ModifyUser");
			baseinfo.put("id",loginId);
			if(!star.equals("")){
				baseinfo.put("star",star);
			}
			if(!sex.equals("")){
				baseinfo.put("sex",sex);
			}
			if(!birthday.equals("")){
				baseinfo.put("birthday",birthday);
			}

			data.put(0, baseinfo);
			headObj.put("dataList", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppClient.getInstance().get(MyDetailActivity.this,"http://203.0.113.1/YQKJ/reportsCatacory/ModifyUser.action?",headObj,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				showProgress("");

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				hideProgress();
				// Stops before touching views once the activity is closing.
				if(MyDetailActivity.this==null||MyDetailActivity.this.isFinishing()){
					return;
				}
				if(arg0!=null)
					try {
						LogUtil.e("onSuccess",arg0.result);
						mBaseRespBean = HttpJsonAdapter.getInstance().get(arg0.result, BaseRespBean.class);
						if(mBaseRespBean==null){
							toast("数据解析错误");
							return;
						}else if(!mBaseRespBean.isResult()){
							   toast(mBaseRespBean.getMsg());
						}else if (!star.equals("")){
							// Qualified with the activity because the star parameter hides the
							// field of the same name.
							MyDetailActivity.this.star.setText(star);
							//更新个人资料
							EventBus.getDefault().post(new StarModifySucess(star));
							toast("星座更新成功");
							ZFiveApplication.getInstance().setStar(MyDetailActivity.this,star);
						}else if (!sex.equals("")){
							gender.setText(sex);
							toast("性别更新成功");
						}else if (!birthday.equals("")){
							tv_brith.setText(birthday);
							toast("出生日期修改成功");
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			@Override
			public void onFailure(HttpException arg0, String arg1) {
				hideProgress();
				toast(arg1);
			}
		},null);
	}

	@Override
	public void selectStar(String star,String star2, int position) {
		modifyUser(star,"","");
	}
}
