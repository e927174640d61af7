/*
 * Shows a talisman's remark as HTML in a titleless dialog that closes from its button or from a
 * tap outside.
 */
package com.torlevo.five.ui.lingfu;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;

/**
 * 灵符说明
 */
public class LifuDetailDialog extends BaseDialog {

    public LifuDetailDialog(Activity activity, int theme, String remark) {
        super(activity, theme);
        // Window features must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lifudetail);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // Concatenating with "" shows a null remark as the text null instead of throwing.
        tv_content.setText(Html.fromHtml("" + remark));
        Button close = (Button) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
