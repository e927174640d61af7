/*
 * Shows HTML-formatted text in a dialog whose width is seven eighths of the screen and whose
 * height grows with the content up to half the screen. The size is set once, in a pre-draw
 * callback after the content layout has been measured.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlevo.five.R;

public class DialogJiemeng extends Dialog implements View.OnClickListener{
    private Activity mActivity;
    private TextView content;
    private LinearLayout ll_content;
    private String detail;
    public DialogJiemeng(Activity activity, String detail) {
        super(activity, R.style.actionapp);
        mActivity=activity;
        this.detail=detail;
        init(activity);
    }

    private void init(final Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_jiemeng);
        content = (TextView) findViewById(R.id.content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        // detail is stored by the constructor before init runs, because it is read here;
        // Html.fromHtml renders any tags in it as styled text.
        content.setText(Html.fromHtml(detail));
        // Cap the dialog at half the screen height once the content has been measured
        ll_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // Removed at once so the sizing runs on the first draw only.
                ll_content.getViewTreeObserver().removeOnPreDrawListener(this);
                int measuredHeight = ll_content.getMeasuredHeight();
                Window window = getWindow();
                DisplayMetrics d = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(d);
                // Example on a 1080 by 1920 display: content shorter than 960 px gives a 945 px
                // wide window that wraps its content, while taller content fixes the height at 960
                // px.
                if (measuredHeight < d.heightPixels / 2) {
                    window.setLayout(d.widthPixels * 7 / 8, RadioGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setLayout(d.widthPixels * 7 / 8, d.heightPixels / 2);
                }
                window.setWindowAnimations(R.style.actionapp);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
