/*
 * A dialog, 8/9 of the screen wide, that shows a nickname and a remaining-points figure and reads
 * a points value from a text field. The cancel button dismisses it. The confirm button does
 * nothing until sureOnclick installs a handler, which parses the field into jifen and then calls
 * the caller's listener, so that listener can read jifen.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;

/**
 * 给回帖人分配悬赏积分：输入积分，确定后 jifen 为输入的积分（未输入为 0）
 */
public class XspointDialog extends BaseDialog {
    /**
     * Set only when confirm is pressed: 0 for an empty field, -1 when the text is not an int, and
     * otherwise the parsed number, which may be negative.
     */
    public int jifen;
    private EditText et_point;
    private Button yes;

    public XspointDialog(Activity activity, String nickName, int remainPoint) {
        super(activity, R.style.actionapp);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xspoint);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // For example, a screen 1080 px wide gives a dialog 960 px wide.
        lp.width = d.widthPixels * 8 / 9;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText("给" + nickName + "分配积分");
        ((TextView) findViewById(R.id.tv_remain)).setText("剩余" + remainPoint + "积分");
        et_point = (EditText) findViewById(R.id.et_point);
        yes = (Button) findViewById(R.id.yes);
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 确定按钮：先读出输入的积分再交给 listener */
    public void sureOnclick(final View.OnClickListener listener) {
        // Replaces any earlier handler. The dialog is not dismissed here, so the listener decides
        // whether to close it.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_point.getText().toString().trim();
                try {
                    jifen = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    jifen = -1;
                }
                listener.onClick(v);
            }
        });
    }
}
