/*
 * Shows one charm passed in through the launching intent, with a spinning halo behind its picture,
 * and lets the user set that picture as the device wallpaper once the charm counts as bought. A
 * charm counts as bought when its title is found in the comma-joined list kept by the application
 * object, or when its server isBuy flag is present and not "0"; onResume runs that check each time
 * the screen returns. A PaySucess event of type 2, received through EventBus while the activity is
 * registered from onCreate to onDestroy, adds the title to that list and reports the purchase to
 * the server.
 */
package com.torlevo.five.ui.lingfu;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.PaySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicDetail extends BaseActivity {
	private Button mlifiContent;
	private FrameLayout mContent;
	private ImageView mImg, fu_guang;
	private ProgressBar img_pb;
	private TextView mLoading;
	private Button qing_fu;
	private RespLifuList.Lifu mLifu;
	String goodsName = "购买灵符";
	int price = 800;
	private Button set;
	/**
	 * Screen size in pixels, captured in onCreate and passed to the wallpaper manager as the
	 * desired wallpaper dimensions.
	 */
	int desiredMinimumWidth, desiredMinimumHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magicdetail);
		mlifiContent = (Button) findViewById(R.id.mlifiContent);
		set = (Button) findViewById(R.id.set);
		mLoading = (TextView) findViewById(R.id.mLoading);
		mContent = (FrameLayout) findViewById(R.id.mContent);
		fu_guang = (ImageView) findViewById(R.id.fu_guang);
		mImg = (ImageView) findViewById(R.id.mImg);
		qing_fu = (Button) findViewById(R.id.qing_fu);
		img_pb = (ProgressBar) findViewById(R.id.img_pb);
		// Precondition: the launching intent carries the charm under this key; the lines below use
		// mLifu directly.
		mLifu=(com.torlevo.five.model.resp.RespLifuList.Lifu) getIntent().getSerializableExtra("ArticleListsMsgBean");

		mLoading.setText(mLifu.getTitle() + "获取中");
		BitmapHelp.loadingPic(this, mLifu.getPicUrl(), mImg);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		desiredMinimumWidth = dm.widthPixels;
		desiredMinimumHeight = dm.heightPixels;

		// One full turn about the view's centre (0.5 of its own width and height), taking 5000 ms
		// at a constant rate because of the linear interpolator.
		final Animation rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		rotateAnimation.setDuration(5000);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// restart so the halo keeps spinning
				fu_guang.startAnimation(rotateAnimation);
			}
		});
		fu_guang.startAnimation(rotateAnimation);
		goodsName = mLifu.getTitle();
		qing_fu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reveals the wallpaper button and hides the purchase panel directly, with no
				// payment event, matching the bought branch of onResume.
				set.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.GONE);
				toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");

			}
		});
		mlifiContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LifuDetailDialog(MagicDetail.this, R.style.dialogAnim,
						mLifu.getRemark()).show();
			}
		});
		// Hidden until onResume, a type 2 PaySucess event or the qing_fu button decides the charm
		// may be set.
		set.setVisibility(View.GONE);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click handler is already on the main thread, so the Runnable runs at once
				// and the toast below comes after the wallpaper attempt.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						WallpaperManager wpm = WallpaperManager
								.getInstance(MagicDetail.this);
						Drawable drawable = mImg.getDrawable(); // 获取imageview中的图片对应的drawable
						// Renders whatever drawable the ImageView holds now into an ARGB_8888
						// bitmap of the view's on-screen size, stretching it to fill those bounds.
						Bitmap bitmap = Bitmap.createBitmap(mImg.getWidth(),
								mImg.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						drawable.setBounds(0, 0, canvas.getWidth(),
								canvas.getHeight());
						drawable.draw(canvas);
						try {
							// Exceptions from the wallpaper service are logged here and not
							// rethrown.
							wpm.suggestDesiredDimensions(desiredMinimumWidth,
									desiredMinimumHeight);
							wpm.setBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.e("wallpaperManager", e.getMessage() + "");
						}
					}
				});
				toast("设置成功");

			}

		});
		// Registration lets onEventMainThread receive payment events; onDestroy unregisters so the
		// bus stops holding this activity.
		EventBus.getDefault().register(this);
	}

	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	@Subscribe
	public void onEventMainThread(PaySucess mPaySucess) {
		// Only type 2 payments belong to this screen; other types are ignored.
		if (mPaySucess.getType() == 2) {
			set.setVisibility(View.VISIBLE);
			mContent.setVisibility(View.GONE);
			String alreadyPay = ZFiveApplication.getInstance().getPayFu(
					MagicDetail.this);
			String goodsName = mLifu.getTitle();
			// Appends with a leading comma, e.g. stored "A" plus title "B" gives "A,B", the form
			// onResume splits on.
			alreadyPay += "," + goodsName;
			ZFiveApplication.getInstance().setPayFu(alreadyPay,
					MagicDetail.this);
			// The local record is saved before the request, so the charm stays marked bought
			// locally whatever the server answers.
			BuyMagic(ZFiveApplication.getInstance().getLoginId(
					MagicDetail.this), mLifu.getId(), mLifu.getTitle());
		}
	}

	private void BuyMagic(int uid, int mid, String title) {
		// Builds {"serviceid":"MagicDetail","dataList":[{"uid":..,"mid":..,"title":..}]} for
		// AppClient; a JSONException is only printed, leaving the object partly filled.
		final JSONObject jsonObject = new JSONObject();
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			jsonObject.put("serviceid", "MagicDetail");
			object.put("uid", uid);
			object.put("mid", mid);
			object.put("title", title);
			array.put(0, object);
			jsonObject.put("dataList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AppClient.getInstance().get(MagicDetail.this,
				"http://203.0.113.10/YQKJ/reportsCatacory/BuyMagic.action?", jsonObject,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							BaseRespBean response = HttpJsonAdapter
									.getInstance().get(arg0.result,
											BaseRespBean.class);
							// The server's message is shown whether the result is true or false; a
							// null parse result or an exception shows nothing, and onFailure
							// ignores network errors.
							if (response != null) {
								if (response.isResult()) {
									toast(response.getMsg());
								} else {
									toast(response.getMsg());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String alreadyPay = ZFiveApplication.getInstance().getPayFu(
				MagicDetail.this);
		String names[] = null;
		// A stored value without a comma is not split, so names stays null and only the isBuy flag
		// decides; "A,B" gives ["A","B"].
		if (alreadyPay.contains(",")) {
			names = alreadyPay.split(",");
		}
		mContent.setVisibility(View.VISIBLE);
		// show the wallpaper button once the charm is paid for locally or on the server
		if (names != null) {
			if (isHave(names, mLifu.getTitle())
					|| (mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals(
							"0"))) {
				set.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.GONE);
				toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");
			} else {
				set.setVisibility(View.GONE);
				mContent.setVisibility(View.VISIBLE);
			}

		} else {
			if (mLifu.getIsBuy() != null && !mLifu.getIsBuy().equals("0")) {
				set.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.GONE);
				toast("书符必以诚心诚意、日行一善出之方可灵验，务请切记！");
			} else {
				set.setVisibility(View.GONE);
				mContent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns true when any element contains str as a substring, not only on equality: with ["",
	 * "Tiger charm"], "Tiger" matches. An empty str matches the first element, and an empty array
	 * gives false.
	 */
	public static boolean isHave(String strs[], String str) {
		boolean isHave = false;
		for (String s : strs) {
			int index = s.indexOf(str);
			if (index != -1) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}
}
