/*
 * Shows a dialog with the detail of one history event, identified by the id passed to the
 * constructor. It sizes the window and binds a title, a content text and five image slots, then
 * immediately requests the detail from a remote service. The JSON reply is parsed into
 * TodayDetailBean. When its error code is "0", the content area is revealed and the first result's
 * title, text and pictures are bound. Otherwise, or on a network failure, the loading text is
 * replaced with a message.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.TodayDetailBean;
import com.torlevo.five.util.BitmapHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 
 *         历史上的今天详情dialog
 * 
 */
public class DialogTodayDetail extends Dialog implements View.OnClickListener {

	private Activity mActivity;

	private TextView tv_loading;
	private TextView title;
	private TextView content;
	private ImageView img, img2, img3, img4, img5;
	private LinearLayout ll_content;
	/**
	 * Holds the parsed reply; it is replaced on each response.
	 */
	TodayDetailBean mTodayDetailBean;

	private String e_id;
	/**
	 * Full screen width in pixels. It is used both for the window size and as the base for each
	 * image's target width.
	 */
	private int _width;

	public DialogTodayDetail(Activity context, String e_id) {
		super(context, R.style.actionapp);
		this.mActivity = context;
		this.e_id = e_id;
		init(context);
	}

	private void init(Activity ctx) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_todaydetail);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		img = (ImageView) findViewById(R.id.img);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);

		Window dialogWindow = this.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// Metrics come from the dialog's own window manager, so the sizes match the display the
		// dialog is shown on.
		dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
		_width = dm.widthPixels;
		// On a 1080 by 1920 screen the dialog is 960 wide and 1280 tall.
		dialogWindow.setLayout(8 * _width / 9, 2 * dm.heightPixels / 3);
		dialogWindow.setWindowAnimations(R.style.actionapp);
		this.setCanceledOnTouchOutside(true);
		// The request runs from the constructor, so e_id must be assigned before init is called.
		getdata(e_id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * 获取网络数据
	 * 
	 */
	private void getdata(String id) {
		RequestParams params = new RequestParams();
		// The service key and the event id are both sent as query-string parameters of the GET
		// request.
		params.addQueryStringParameter("key",
				"YOUR_JUHE_API_KEY");
		params.addQueryStringParameter("e_id", id);

		AppClient.getInstance().get(mActivity,
				"http://v.juhe.cn/todayOnhistory/queryDetail.php",
				new RequestCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							try {
								mTodayDetailBean = HttpJsonAdapter
										.getInstance().get(responseInfo.result,
												TodayDetailBean.class);
								// An error code other than "0" leaves the content hidden and shows
								// a no-data message. A null bean or a null code throws here and is
								// caught below.
								if (mTodayDetailBean.getError_code().equals("0")) {
									ll_content.setVisibility(View.VISIBLE);
									ArrayList<TodayDetailBean.Result> res = mTodayDetailBean
											.getResult();
									// Only the first result is shown, even if several are
									// returned.
									if (res != null && res.size() > 0) {

										// The title is rendered through Html.fromHtml so markup in
										// it is interpreted, while the content is set as plain
										// text.
										title.setText(Html.fromHtml(res.get(0)
												.getTitle()));
										content.setText(res.get(0).getContent());

										ArrayList<TodayDetailBean.Result.Pic> pics = res.get(0)
												.getPicUrl();

										// Each picture goes to the image slot with the same index;
										// slots beyond the picture count are not touched by this
										// code.
										if (pics != null && pics.size() > 0) {
											switch (pics.size()) {
											case 1:
												// Every image is loaded with a target of two thirds
												// of the screen width, which is 720 pixels on a
												// 1080-pixel screen.
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												break;
											case 2:
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(1)
																		.getUrl(),
																img2,
																2 * _width / 3);
												break;
											case 3:
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(1)
																		.getUrl(),
																img2,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(2)
																		.getUrl(),
																img3,
																2 * _width / 3);
												break;

											case 4:
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(1)
																		.getUrl(),
																img2,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(2)
																		.getUrl(),
																img3,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(3)
																		.getUrl(),
																img4,
																2 * _width / 3);
												break;
											case 5:
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(1)
																		.getUrl(),
																img2,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(2)
																		.getUrl(),
																img3,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(3)
																		.getUrl(),
																img4,
																2 * _width / 3);
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(4)
																		.getUrl(),
																img5,
																2 * _width / 3);
												break;
											// With six or more pictures, only the first one is
											// loaded, into img.
											default:
												BitmapHelp
														.loadCaleBitmap(
																mActivity,
																pics.get(0)
																		.getUrl(),
																img,
																2 * _width / 3);
												break;
											}
										}
									}

								} else {
									tv_loading.setText("无对应数据");
								}
							} catch (Exception ex) {
								// Parsing or binding errors are only printed, and the loading text
								// is left unchanged.
								ex.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the loading text becomes a failure message, and the
						// content area stays as it was.
						tv_loading.setText("数据加载失败");
					}
				}, params);
	}

}
