/*
 * Shows a small two-choice dialog sized to the screen width. Each choice dismisses the dialog and
 * opens NormalFragmentActivity with the chosen label in the "flag" extra.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;

/**
 * 
 *         许愿墙/易友圈选择dialog
 * 
 */
public class DialogXuyOrYiyou extends Dialog implements View.OnClickListener {

	private Activity mActivity;
	private TextView xuyun, yiyou;
	/**
	 * One Intent is reused for both choices. putExtra with the same key overwrites the earlier
	 * label, so each launch carries only the label just chosen.
	 */
	Intent mIntent = new Intent();

	public DialogXuyOrYiyou(Activity context) {
		super(context, R.style.actionapp);
		this.mActivity = context;
		init(context);
	}

	private void init(Activity ctx) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_xuyoryiyou);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is seven ninths of the screen, which is 840 pixels on a 1080-pixel screen; the
		// height follows the content.
		lp.width = dm.widthPixels * 7 / 9;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.actionapp);
		this.setCanceledOnTouchOutside(true);

		xuyun = (TextView) findViewById(R.id.xuyun);
		yiyou = (TextView) findViewById(R.id.yiyou);

		xuyun.setOnClickListener(this);
		yiyou.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuyun:
			// The dialog is dismissed before the activity starts, so it does not stay on top of
			// the new screen.
			dismiss();
			mIntent.putExtra("flag", "许愿墙");
			mIntent.setClass(mActivity, NormalFragmentActivity.class);
			mActivity.startActivity(mIntent);
			break;
		case R.id.yiyou:
			dismiss();
			mIntent.putExtra("flag", "易友圈");
			mIntent.setClass(mActivity, NormalFragmentActivity.class);
			mActivity.startActivity(mIntent);
			break;
		}
	}

}
