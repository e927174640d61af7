/*
 * Runs the forgot-password screen: it takes a login name and an email, checks them locally, and
 * sends a "GetPwd" request. onCreate binds the views and routes the submit button to onClick.
 * onClick validates the input and then calls modifyPwd, which wraps both values in a JSON envelope
 * and sends it through AppClient. The callback shows progress in onStart, hides it on failure or
 * success, and parses the reply into RespLogin; a positive result closes the activity.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespRegister;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 忘记密码
 * 
 */
@SuppressLint("NewApi")
public class ForgetPassActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Last parsed reply, written only inside the request's onSuccess callback.
	 */
	private RespLogin mRespLogin;
	private Button submit;
	private EditText et_email,et_username;
	private String str_email,str_username;
	private RespRegister mRespRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassfragment);
		setToolbar("忘记密码");
		et_username = (EditText) findViewById(R.id.et_username);
		et_email = (EditText) findViewById(R.id.et_email);
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		// Runs after findViewById, so both fields and the button are non-null when it makes them
		// visible and sets the button label.
		initForgetPass();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar home arrow closes the screen; the item still goes on to super.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			str_email=et_email.getText().toString().trim();
			str_username=et_username.getText().toString().trim();
			// Username is checked before email, so with both fields empty only the username
			// message appears and no request is sent.
			if (str_username.equals("")) {
				toast("请输入用户名");
			} else {
				// Reached only with a non-empty username; an email that fails
				// FunctionUtil.checkEmail stops here without any network call.
				if (FunctionUtil.checkEmail(str_email)) {
					modifyPwd(str_username,str_email);
				} else {
					toast("请输入正确的邮箱");
				}
				
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * 忘记密码
	 */
	void initForgetPass() {
		et_username.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.VISIBLE);
		submit.setText("点 击 提 交");
	}
	private void modifyPwd(String name,String email) {
		JSONObject mJson = new JSONObject();
		JSONObject mJson2 = new JSONObject();
		JSONArray mArray = new JSONArray();
		try {
			mJson.put("serviceid",
					"GetPwd");
			mJson2.put("loginName", name);
			mJson2.put("email", email);
			// The single record goes at index 0, so dataList always holds exactly one element.
			mArray.put(0, mJson2);
			mJson.put("dataList", mArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppClient.getInstance().get(
				this,
				"http://203.0.113.10/YQKJ/reportsCatacory/GetPwd.action?",
				mJson, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Hides the progress opened in onStart and shows the failure text supplied
						// by the callback.
						hideProgress();
						toast(arg1);

					}

					@Override
					public void onStart() {
						super.onStart();
						showProgress("");

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgress();
						// Skips all UI work when the activity is already finishing or no response
						// object arrived.
						if (ForgetPassActivity.this != null
								&& !ForgetPassActivity.this
										.isFinishing()
								&& responseInfo != null) {
							try {
								LogUtil.e("result", responseInfo.result);
								mRespLogin = HttpJsonAdapter
										.getInstance()
										.get(responseInfo.result,
												RespLogin.class);
								// A null from the adapter is reported as a parse error rather than
								// treated as a failure result.
								if (mRespLogin == null) {
									toast("数据解析错误");
								} else {
									if (mRespLogin.isResult()) {
										toast("密码找回成功，请登录邮箱查看");
										finish();
										
									} else {
										// A failed result with no message shows nothing to the
										// user.
										if (mRespLogin.getMsg() != null) {
											toast(mRespLogin.getMsg());
										}
									}
								}
							} catch (BizException e) {
								// A BizException is only printed, so the user gets no toast in
								// that case.
								e.printStackTrace();
							}
						}

					}
				}, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	
}
