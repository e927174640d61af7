/*
 * Runs the user sign-up screen: a submit click reads the username, password and email fields,
 * checks them, and sends them through RequestCenter with a listener for the reply. If the server
 * result is true, a RegisterSucess event carrying the username and password is posted on EventBus
 * and the screen closes. Otherwise the server message or failure reason is shown as a toast. A
 * menu item opens the agreement page in WebActivity2.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.RegisterSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespRegister;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.FunctionUtil;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private Button submit;
	private String str_username;
	private EditText et_email;
	private EditText et_password;
	private EditText et_username;
	private String str_email;
	private String str_password;
	private RespRegister mRespRegister;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerfragment);
		setToolbar("用户注册");
		// All three fields must be looked up here, because initRegister below changes their
		// visibility and onClick reads their text.
		et_username = ((EditText) findViewById(R.id.et_username));
		et_password=(EditText) findViewById(R.id.et_password);
		et_email=(EditText) findViewById(R.id.et_email);
		submit=(Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		initRegister();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.agreement, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id =item.getItemId();

		if (id == android.R.id.home) {
			finish();

		} else if (id == R.id.share) {
			Intent intent=new Intent();
			// The page address comes from the application object's agreement field.
			intent.putExtra("url", ZFiveApplication.getInstance().agreement);
			intent.setClass(this, WebActivity2.class);
			startActivity(intent);

		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.submit){
			// Input is trimmed, so a field holding only spaces counts as empty. Checks run in
			// order, and the first one that fails shows one toast and stops.
			str_username = et_username.getText().toString().trim();
			str_password = et_password.getText().toString().trim();
			str_email = et_email.getText().toString().trim();
			if(str_username.equals("")){
				toast("请输入用户名");
				return;
			}
			if(str_password.equals("")){
				toast("请输入密码");
				return;
			}
			// The request is only sent once FunctionUtil.checkPass accepts the trimmed password.
			if(!FunctionUtil.checkPass(str_password)){
				toast("密码为数字或者字母");
				return;
			}
			if(str_email.equals("")){
				toast("请输入邮箱");
				return;
			}
			if(FunctionUtil.checkEmail(str_email)){
				testSignUp(str_username, str_password, str_email);
			}else {
				toast("请输入正确的邮箱");
			}
		}
	}
	void initRegister() {
		et_username.setVisibility(View.VISIBLE);
		et_password.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.VISIBLE);
	}

	private void testSignUp(final String username, final String password, final String email) {
		// Both listener callbacks below hide this progress indicator.
		showProgress("");

		RequestCenter.newInstance().TYPE_Register(this,username,password,email,new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				hideProgress();
				// The progress indicator is hidden first, so it is cleared even when the activity
				// is closing and the reply is ignored.
				if (isFinishing() || RegisterActivity.this ==null)return;//Activity已关闭
				mRespRegister= (RespRegister) responseObj;
				// A null response returns without any message.
				if (mRespRegister == null)return;
				if(mRespRegister==null){
					toast("数据解析错误");
					return;
				}
				if (mRespRegister.isResult()) {
					toast("注册成功，请登录O(∩_∩)O");
					// The event is posted before finish, so subscribers receive the new
					// credentials.
					EventBus.getDefault().post(new RegisterSucess(username,password));
					finish();
				} else {
					toast(mRespRegister.getMsg());
				}
			}
			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				toast(reasonObj.toString());
			}
		},RespRegister.class);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
