/*
 * Edits a single profile field chosen by the "type" intent extra, prefilled from the "name" extra.
 * onCreate sets the hint text and input mode for each known type and reads loginId from
 * ZFiveApplication. The "share" menu item validates the text for that type and calls modifyUser
 * with exactly one non-empty argument. modifyUser sends a "ModifyUser" request carrying the user
 * id and only the non-empty fields. On success it updates the cached nickname when that was the
 * field edited, posts UserInfoSucess on EventBus, and finishes.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 详细信息
 */
@SuppressLint("NewApi")
public class ModefyDetailActivity extends BaseActivity {
	/**
	 * Last parsed reply, written only in modifyUser's onSuccess callback.
	 */
	BaseRespBean mBaseRespBean;
    private TextView tv_content;
    private EditText et_content;
    /**
     * str_nickName also holds the QQ input in the QQ branch.
     */
    private String str_email,str_phone,str_nickName,str_signature;
    private String name="";
    private String type="";
    /**
     * Read once in onCreate; 0 is treated as not logged in and blocks every edit.
     */
    private int loginId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modefydetailactivity);
        setToolbar("修改信息");
       tv_content=(TextView) findViewById(R.id.tv_content);
       et_content = (EditText) findViewById(R.id.et_content);
        name=getIntent().getStringExtra("name");
        // The "type" extra must be present, since equals is called on it directly here and in
        // onOptionsItemSelected.
        type=getIntent().getStringExtra("type");
        et_content.setText(name);
        // Plain text is the default; the phone, signature and QQ branches override it, and an
        // unknown type keeps it with no hint text.
        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        if (type.equals("邮箱")) {
        	tv_content.setText("有效邮箱方便日后找回密码");
		} else if (type.equals("手机")) {
			tv_content.setText("填写手机号码");
			et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type.equals("个性签名")) {
			// The signature box becomes a 300-pixel-tall, top-left-aligned, wrapping multi-line
			// field.
			et_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
			et_content.setGravity(Gravity.TOP | Gravity.LEFT);
			et_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);  
			et_content.setSingleLine(false);  
			et_content.setHorizontallyScrolling(false);  
			tv_content.setText("填写个性签名");
		}else if (type.equals("昵称")) {
			tv_content.setText("好名字可以让你的朋友更容易记住你");
		}else if (type.equals("QQ")) {
			tv_content.setText("QQ号可以让你的朋友更容易找到你");
			et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
        // Places the cursor after the prefilled text.
        et_content.setSelection(et_content.getText().length());
        loginId= ZFiveApplication.getInstance().getLoginId(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validation failures return true early, so super.onOptionsItemSelected is skipped for
        // those taps.
        boolean isConsume = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share:
           	 if (loginId == 0) {
    			toast("请先登录");
    			return isConsume;
    		} else {
    			if (type.equals("邮箱")) {
    				 str_email = et_content.getText().toString().trim();
    		           // Email is only checked for being non-empty, unlike phone, which must also
    		           // pass FunctionUtil.isMobileNO.
    		           if (str_email.equals("")) {
    		        	   toast("请输入邮箱");
    		        	   return isConsume;
    					} else {
    						modifyUser("", str_email,"","","");
    					}
				} else if (type.equals("手机")) {
					str_phone = et_content.getText().toString().trim();
					if (str_phone.equals("")) {
						toast("请输入手机号码");
						return isConsume;
					} else {
						if (FunctionUtil.isMobileNO(str_phone)) {
							modifyUser("", "", str_phone, "", "");
						} else {
							toast("手机号码输入不正确");
							return isConsume;
						}
					}
				} else if (type.equals("个性签名")) {
					str_signature = et_content.getText().toString().trim();
					if (str_signature.equals("")) {
						toast("填写个性签名");
						return isConsume;
					} else {
						modifyUser("", "", "", "", str_signature);
					}
				} else if (type.equals("昵称")) {
					str_nickName = et_content.getText().toString().trim();
					if (str_nickName.equals("")) {
						toast("填写昵称");
						return isConsume;
					} else {
						modifyUser(str_nickName, "", "", "", "");
					}
				} else if (type.equals("QQ")) {
					// The QQ text goes into str_nickName but is passed as the fourth argument, so
					// the request carries it as "QQ" and not as "nickName".
					str_nickName = et_content.getText().toString().trim();
					if (str_nickName.equals("")) {
						toast("填写qq号");
						return isConsume;
					} else {
						modifyUser("", "", "", str_nickName, "");
					}
				}
    		}
                break;
            default:
                break;
        }
        // Reached for the home item, after a request is sent, and for unmatched items; the return
        // value then comes from super.
        isConsume = super.onOptionsItemSelected(item);
        return isConsume;
    }
   
    @Override
    protected void onStop() {
        super.onStop();
    }
    

	/**
	 * Callers pass "" for every field but one; empty arguments are left out of the JSON. For
	 * example, ("", "", "", "12345", "") sends
	 * {"serviceid":"ModifyUser","dataList":[{"id":loginId,"QQ":"12345"}]}.
	 */
	private void modifyUser(final String nickName,final String email,final String phone,final String qq,final String signature) {
		JSONObject mJson = new JSONObject();
		JSONObject mJson2 = new JSONObject();
		JSONArray mArray = new JSONArray();
		try {
			mJson.put("serviceid", "ModifyUser");
			mJson2.put("id", loginId);
			if (!nickName.equals("")) {
				mJson2.put("nickName", nickName);
			}
			if (!email.equals("")) {
				mJson2.put("email", email);
			}
			if (!phone.equals("")) {
				mJson2.put("phone", phone);
			}
			if (!qq.equals("")) {
				mJson2.put("QQ", qq);
			}
			if (!signature.equals("")) {
				mJson2.put("signature", signature);
			}
			
			mArray.put(0, mJson2);
			mJson.put("dataList", mArray);
		} catch (JSONException e) {
		}
		AppClient.getInstance().get(
				this,
				"http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?",
				mJson, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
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
						// Skips all UI work when the activity is finishing or no response object
						// arrived.
						if (ModefyDetailActivity.this != null
								&& !ModefyDetailActivity.this
										.isFinishing()
								&& responseInfo != null) {
							try {
								LogUtil.e("onSuccess", responseInfo.result);
								mBaseRespBean = HttpJsonAdapter
										.getInstance()
										.get(responseInfo.result,
												BaseRespBean.class);
								if (mBaseRespBean == null) {
									toast("数据解析错误");
								} else {
									if (mBaseRespBean.isResult()) {
										// The first non-empty argument picks the success toast;
										// only a nickname is also written back through
										// ZFiveApplication.setNickName.
										if (!nickName.equals("")) {
											ZFiveApplication.getInstance().setNickName(ModefyDetailActivity.this, nickName);
											toast("昵称更新成功");
										} else if (!email.equals("")) {
											toast("邮箱更新成功");
										} else if (!phone.equals("")) {
											toast("手机号更新成功");
										}else if (!qq.equals("")) {
											toast("QQ号码更新成功");
										}else if (!signature.equals("")) {
											toast("个性签名更新成功");
										}
										// Posts UserInfoSucess with a null payload, then shows the
										// server message and closes the screen.
										EventBus.getDefault().post(new UserInfoSucess(null));
										toast(mBaseRespBean.getMsg());
										finish();
									} else {
										// A negative result shows the server message and keeps the
										// screen open so the user can retry.
										toast(mBaseRespBean.getMsg());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

				}, null);
	}
}
