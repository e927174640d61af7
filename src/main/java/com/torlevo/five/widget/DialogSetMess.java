/*
 * Shows a centered input dialog that sends the typed text as a message from fuid to tuid through
 * AppClient. The constructor runs init, which sets the layout, places the window and wires both
 * buttons. The send button posts a JSON request, and the success callback closes the dialog only
 * when the parsed response reports success.
 */
package com.torlevo.five.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DialogSetMess extends BaseDialog {
	
	/**
	 * Sender and recipient ids, copied into every request.
	 */
	private int fuid;
	private int tuid;
	private Button yes;
	private Button no;
	private EditText content;
	private Activity mActivity;
	private DialogLoading mLoadingDialog;
	BaseRespBean mBaseRespBean;

	public DialogSetMess(Activity activity, int fuid, int tuid, int theme) {
		super(activity, theme);
		this.mActivity = activity;
		this.fuid = fuid;
		this.tuid = tuid;
		init(activity);
	}

	/**
	 * Called from the constructor, so layout and listeners exist before the dialog is shown;
	 * requestWindowFeature must run before setContentView.
	 */
	private void init(Activity activity) {
		// 去掉Dialog的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setmessagedialog);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		content = (EditText) findViewById(R.id.content);
		
		// 设置window属性
		Window dialogwindow = this.getWindow();
		WindowManager.LayoutParams layoutParams = dialogwindow.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.x = 0; // 新位置X坐标
		layoutParams.y = 0; // 新位置Y坐标
		dialogwindow.setAttributes(layoutParams);
		// 添加动画
		dialogwindow.setWindowAnimations(R.style.dialogAnim);
		
		int i = mActivity.getResources().getConfiguration().orientation; // 获取屏幕方向
		// In portrait the width becomes five sixths of the screen, so 1080 pixels gives 900; other
		// orientations keep the default width.
		if(i == Configuration.ORIENTATION_PORTRAIT){
			layoutParams.width = dm.widthPixels*5/6;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		
		setCanceledOnTouchOutside(true);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String con = content.getText().toString();
				// Only an exactly empty string is rejected; whitespace is sent as typed.
				if(con.equals("")){
					toast("请输入内容");
					return;
				}else{
					InviteMessage(fuid, tuid, con);
				}
			}
		});
		
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

	}


	
	/**
	 * 站内信
	 */
	private void InviteMessage(int fuid, int tuid, String content) {
		// The body has the form {serviceid, dataList: [{fuid, tuid, content}]}, with the single
		// entry at index 0.
		JSONObject jsonObj_post = new JSONObject();
		JSONObject jsonObj_data = new JSONObject();
		JSONArray dataList = new JSONArray();
		try {
			jsonObj_post.put("serviceid", "InviteMessage");
			jsonObj_data.put("fuid", fuid);
			jsonObj_data.put("tuid", tuid);
			jsonObj_data.put("content", content);
			dataList.put(0, jsonObj_data);
			jsonObj_post.put("dataList", dataList);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The JSON is passed to AppClient.get together with the callback below; the last argument
		// is null.
		AppClient.getInstance().get(
				mActivity,
				"http://203.0.113.10/YQKJ/ThemeGroup/InviteMessage.action?",
				jsonObj_post,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						if(result != null){
							try {
								// The response text is parsed into BaseRespBean, and a null result
								// is reported as a parse error.
								mBaseRespBean = (BaseRespBean) HttpJsonAdapter.getInstance().get(result.result, BaseRespBean.class);
								if (mBaseRespBean == null) {
									toast("数据解析错误");
									return;
								} else if (!mBaseRespBean.isResult()) {
									return;
								}else {
									// Only a successful result shows the confirmation and closes
									// the dialog.
									toast("发送成功");
									dismiss();
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, null);
	}

}
