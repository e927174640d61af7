/*
 * Shows a dialog with a caller-supplied title and two buttons, sized to most of the screen width.
 * The positive button opens a DialogMarket for the same activity and login id and then closes this
 * dialog; the negative button only closes it.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.ui.BaseDialog;

public class DialogComment extends BaseDialog implements AppClient.AddPointsSuccess{
    private FragmentActivity mActivity;
    private TextView tv_comment;
    private Button yes,no;
    private  int loginId;
    /**
     * Only a starting value: the single constructor overwrites it with the title argument before
     * init runs, so setText always shows the argument.
     */
    private String str_title = "赐五星好评，奖励5个积分！";
    public DialogComment(FragmentActivity activity, int loginId,String title) {
        super(activity, R.style.actionapp);
        mActivity = activity;
        this.loginId=loginId;
        str_title=title;
        // init must run after the fields are assigned, since setText reads str_title at once and
        // the click handler later reads mActivity and loginId.
        init(activity);
    }

    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        tv_comment=(TextView)findViewById(R.id.tv_comment);
        yes=(Button)findViewById(R.id.yes);
        no=(Button)findViewById(R.id.no);
        tv_comment.setText(str_title);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width is eight ninths of the display, e.g. 1080 px wide gives 1080 * 8 / 9 = 960 px; the
        // height follows the content.
        lp.width = d.widthPixels * 8 / 9;
        lp.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        yes.setText("五星好评");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market dialog is shown before this one is dismissed, and it gets the stored
                // activity and login id.
                new DialogMarket(mActivity,loginId).show();
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
dismiss();
            }
        });

    }

    @Override
    public void addPointsSuccessCallBack() {

    }
}
