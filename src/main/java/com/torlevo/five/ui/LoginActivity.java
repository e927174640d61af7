/*
 * Login screen. It checks that both fields are non-empty after trimming, sends the credentials,
 * and on success stores the first returned user's fields in ZFiveApplication. It then posts
 * UserInfoSucess, returns RESULT_OK and finishes. The screen registers with EventBus in onCreate
 * and unregisters in onDestroy. This lets a RegisterSucess event from registration fill in the new
 * username and password while this screen is still open. The register and forgot-password links
 * only start their activities.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.RegisterSucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.user.ForgetPassActivity;
import com.torlevo.five.ui.user.RegisterActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_username;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginfragment);
        setToolbar("用户登录");
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        ((Button) findViewById(R.id.submit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_register)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_forget)).setOnClickListener(this);
        // The registration check guards against registering twice. unregister in onDestroy must
        // stay paired with it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 注册成功后填入用户名和密码
    @Subscribe
    public void onEventMainThread(RegisterSucess event) {
        // Delivered on the main thread, as the method name requires for this EventBus, so the
        // EditTexts can be set directly.
        et_username.setText(event.getUsername());
        et_password.setText(event.getPassword());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later RegisterSucess events from reaching a
        // destroyed activity's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            // Both values are trimmed. Input of only spaces counts as empty and is rejected below
            // without a request.
            String name = et_username.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (name.equals("")) {
                toast("请输入用户名");
            } else if (password.equals("")) {
                toast("请输入密码");
            } else {
                login(name, password);
            }
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.tv_forget) {
            startActivity(new Intent(this, ForgetPassActivity.class));
        }
    }

    private void login(String name, String password) {
        // Progress stays up until a callback hides it. On the finishing path it is left as is.
        showProgress("");
        RequestCenter.newInstance().testLogin(this, name, password, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                RespLogin mRespLogin = (RespLogin) responseObj;
                // Success needs result true and at least one user. Only element 0 is used if more
                // come back.
                if (mRespLogin.isResult() && mRespLogin.getDataList() != null && mRespLogin.getDataList().size() > 0) {
                    RespLogin.LoginBean bean = mRespLogin.getDataList().get(0);
                    ZFiveApplication app = ZFiveApplication.getInstance();
                    // The login id is set on the in-memory field and also stored through
                    // setLoginId. The other screens shown here read it back through getLoginId.
                    app.loginId = bean.getId();
                    app.setLoginId(LoginActivity.this, bean.getId());
                    app.setNickName(LoginActivity.this, bean.getNickName());
                    app.setHeadUrl(LoginActivity.this, bean.getHeadPath());
                    app.setStar(LoginActivity.this, bean.getStar());
                    app.setPoint(LoginActivity.this, bean.getPoints());
                    app.setGoldCoin(LoginActivity.this, bean.getGoldCoin());
                    app.setAuth(LoginActivity.this, bean.getAuth());
                    // Posted after every stored field is written, so subscribers reading
                    // ZFiveApplication see the new values.
                    EventBus.getDefault().post(new UserInfoSucess(bean));
                    // RESULT_OK tells a caller that started this for a result that login
                    // succeeded. Leaving by the home button sends no OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a rejected login, the server's message is shown and the screen stays
                    // open.
                    toast(mRespLogin.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                toast(reasonObj.toString());
            }
        }, RespLogin.class);
    }
}
