/*
 * Shows a full-screen comment dialog with a single text field; init sets the window to the
 * display's full size, centred at offset 0, with the dialogAnim animation.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;

public class DialogCmt extends BaseDialog {

	String[] arrayOfString;
	private Activity mActivity;
	private EditText et_content;

	public DialogCmt(Activity activity) {
		super(activity, R.style.dialogAnim);
		mActivity = activity;
		init(activity);
	}

	private void init(Activity activity) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cmd);
		et_content = (EditText) findViewById(R.id.et_content);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
		// Width and height come straight from the display metrics, for example 1080 x 1920 px, so
		// together with x and y at 0 the window covers the whole screen.
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		lp.width = d.widthPixels; // 宽度
		lp.height = d.heightPixels;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.dialogAnim); // 添加动画
	}

}
