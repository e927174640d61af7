/*
 * Offers a small location-choice dialog with two text options, and tapping either one dismisses it
 * and passes a string to the AreaInterface given by the caller. The location option passes the
 * area supplied at construction, or the "locating" placeholder while that area is empty, and the
 * other option passes ZFiveApplication.areas as read at click time.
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
import com.torlevo.five.ZFiveApplication;

public class DialogArea extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    Intent mIntent = new Intent();


    private TextView location, yueqiu;

    private String area;

    /**
     * The area must not be null, because init and onClick both call area.equals on it; the
     * callback is stored before init runs.
     */
    public DialogArea(Activity activity, String area,
                      AreaInterface mAreaInterface) {
        super(activity, R.style.dialogAnim);
        mActivity = activity;
        this.area = area;
        this.mAreaInterface = mAreaInterface;
        init(activity);
    }

    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 7 / 9); // 宽度为屏幕宽度7/9
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容的多少决定
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp); // 添加动画

        this.setCanceledOnTouchOutside(true);
        location = (TextView) findViewById(R.id.location);
        yueqiu = (TextView) findViewById(R.id.yueqiu);
        location.setOnClickListener(this);
        yueqiu.setOnClickListener(this);
        // An empty area means no location yet, so the placeholder is shown, and onClick passes
        // that same placeholder string on.
        if (area.equals("")) {
            location.setText("正在定位...");
        } else
            location.setText(area);
    }

    public interface AreaInterface {
        public void areaCallback(String symbol);
    }

    private AreaInterface mAreaInterface;

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closed.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.location:
                dismiss();
                if (area.equals("")) {
                    mAreaInterface.areaCallback("正在定位...");
                } else
                    mAreaInterface.areaCallback(area);
                break;

            case R.id.yueqiu:
                dismiss();
                // The static field is read when tapped, so it passes whatever value it holds at
                // that moment.
                mAreaInterface.areaCallback(ZFiveApplication.areas);
                break;

            default:
                break;
        }
    }
}
