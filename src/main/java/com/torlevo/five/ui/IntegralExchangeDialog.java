/*
 * Shows a centred dialog for redeeming one goods item, where the user enters the phone number,
 * account or address the item should go to. The goods title picks both the input hint and the
 * label joined into the request text, by keyword checks made in a fixed order. Only a title
 * containing 话费 prefills the field with the passed phone. On confirm with non-empty input, it
 * passes the login id, parsed price, goods id, type and built text to AppClient.PonitConvert along
 * with the caller's callback, then dismisses. Cancel only dismisses.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.model.resp.RespGoods;

@SuppressLint("NewApi")
public class IntegralExchangeDialog extends BaseDialog implements View.OnClickListener {
	private FragmentActivity mActivity;
	private TextView tv_content;
	private TextView tv_remark;
	private EditText et_phone;
	private Button sure;
	private Button cancel;
	/**
	 * Passed unchanged to PonitConvert as its type argument; the fragment in this document passes
	 * 4.
	 */
	private int type;
	private RespGoods.Goods goods;
	/**
	 * Starts as the prefill value and is overwritten with the field's text on confirm.
	 */
	private String str_phone;
	private int loginId;
	/**
	 * Handed on to PonitConvert so the request can report success to the opener; the dialog never
	 * calls it itself.
	 */
	private AppClient.PonitConvertSucess ponitConvertSucess;

	public IntegralExchangeDialog(FragmentActivity activity, int loginId, RespGoods.Goods goods, String str_phone, int type, AppClient.PonitConvertSucess ponitConvertSucess) {
		super(activity,R.style.dialogAnim);
		mActivity = activity;
		this.loginId = loginId;
		this.goods = goods;
		this.str_phone = str_phone;
		this.type = type;
		this.ponitConvertSucess = ponitConvertSucess;
		// init reads goods' title and remark, so goods must be assigned before this call.
		init(activity);
	}

	private void init(Activity activity) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_integralexchange);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		et_phone = (EditText) findViewById(R.id.et_phone);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		// Keyword order decides ties: a title containing both 话费 and 流量 takes this first branch.
		if (goods.getTitle().contains("话费")) {
			et_phone.setText(str_phone);
			et_phone.setHint("请输入需要充值话费的手机号码");
		} else if (goods.getTitle().contains("支付宝")) {
			et_phone.setHint("请输入需要充值的支付宝账号");
		} else if (goods.getTitle().contains("流量")) {
			et_phone.setHint("请输入需要充值流量的手机号码");
		}else {
			et_phone.setHint("请输入详细地址信息、收件人、手机号码");
		}
		tv_content.setText(goods.getTitle());
		// Concatenating with an empty string turns a null remark into the text null instead of
		// throwing.
		tv_remark.setText(goods.getRemark() + "");
		final Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		lp.gravity = Gravity.CENTER;
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.dialogAnim);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the width is five sixths of the screen, e.g. 1080 px wide gives 900. In
			// landscape the width is not set here.
			lp.width = (int) (dm.widthPixels * 5 / 6);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel) {
			this.dismiss();
		} else if (id == R.id.sure) {
			str_phone = et_phone.getText().toString();
			// Empty input sends nothing and leaves the dialog open, showing a keyword-matched
			// toast instead.
			if (!str_phone.equals("")) {
				String str="";
				// Uses the same keyword order as init, so the label in the request text matches
				// the hint the user saw.
				if (goods.getTitle().contains("话费")) {
					str=goods.getTitle() + "？手机号码：" + str_phone;
				} else if (goods.getTitle().contains("支付宝")) {
					str=goods.getTitle() + "？支付宝账号：" + str_phone;
				} else if (goods.getTitle().contains("流量")) {
					str=goods.getTitle() + "？手机号码：" + str_phone;
				}else {
					str=goods.getTitle() + "？详细信息：" + str_phone;
				}
				// Float.parseFloat throws NumberFormatException on a non-numeric change_price
				// before any request is made.
				AppClient.getInstance().PonitConvert(mActivity, ponitConvertSucess,
						loginId, Float.parseFloat(goods.getChange_price()),
						goods.getId(), type, str);
				// Dismisses right after starting the request, without waiting for its result.
				this.dismiss();
			}else{
				if (goods.getTitle().contains("话费")) {
					toast("请输入需要充值的手机号码");
				} else if (goods.getTitle().contains("支付宝")) {
					toast("请输入需要充值的支付宝账号");
				} else if (goods.getTitle().contains("流量")) {
					toast("请输入需要充值流量的手机号码");
				}else {
					toast("请输入详细地址信息、收件人、手机号码");
				}
			}
		}
	}
}
