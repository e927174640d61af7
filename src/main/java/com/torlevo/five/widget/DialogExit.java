/*
 * Shows a dialog with a window animation and one of seventeen HTML-formatted tips, picked at
 * random each time the dialog is constructed. The first button only dismisses the dialog; the
 * second calls exit on the ExitUtil singleton. In portrait orientation the width is set to the
 * full display width.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;
import com.torlevo.five.util.ExitUtil;

import java.util.Random;

public class DialogExit extends BaseDialog {
    private Activity mActivity;
    private Button yes,no;
    private TextView content;
    /**
     * Package-private and filled on every init, so each dialog holds its own copy of the tips.
     */
    String[] tips;
    public DialogExit(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity=activity;
        init(activity);
    }

    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        yes=(Button) findViewById(R.id.yes);
        no=(Button) findViewById(R.id.no);
        content = (TextView) findViewById(R.id.content);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = d.heightPixels - params.height ;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialogAnim);

        // The array length must match the bound passed to nextInt below; adding a tip means
        // raising both, or the new entry could never be picked.
        tips=new String[17];
        tips[0]="在你贫穷的时候，那你就用身体去布施，譬如说扫地、洒水、搬东西等，这也是一种布施。";
        tips[1]="多讲点笑话，以幽默的态度处事，这样子日子会好过一点。";
        tips[2]="不要刻意去猜测他人的想法，如果你没有智慧与经验的正确判断，通常都会有错误的。";
        tips[3]="逆境是成长必经的过程，能勇于接受逆境的人，生命就会日渐的茁壮。";
        tips[4]="如果你能像看别人缺点一样，如此准确般的发现自己的缺点，那么你的生命将会不平凡。";
        tips[5]="人不是坏的，只是习气罢了，每个人都有习气，只是深浅不同罢了。只要他有向道的心，能原谅的就原谅他，不要把他看做是坏人。";
        tips[6]="其实爱美的人，只是与自己谈恋爱罢了。";
        tips[7]="你目前所拥有的都将随着你的死亡而成为他人的，那为何不现在就布施给真正需要的人呢？";
        tips[8]="你认命比抱怨还要好，对于不可改变的事实，你除了认命以外，没有更好的办法了。";
        tips[9]="如果你自己明明对，别人硬说你不对，你也要向人忏悔，修行就是修这些。你什么事都能忍下来，才会进步。就是明明是你对，你也要向他人求忏悔，那就是修行了。";
        tips[10]="愚痴的人，一直想要别人了解他。有智慧的人，却努力的了解自己。";
        tips[11]="良心是每一个人最公正的审判官，你骗得了别人，却永远骗不了你自己的良心。";
        tips[12]="不要因为小小的争执，远离了你至亲的好友，也不要因为小小的怨恨，忘记了别人的大恩。";
        tips[13]="佛陀从不勉强别人去做他不喜欢的事情，佛陀只是告诉众生，何者是善？何者是恶？善恶还是要自己去选择，生命还是要自己去掌握。";
        tips[14]="说话不要有攻击性，不要有杀伤力，不夸已能，不扬人恶，自然能化敌为友。";
        tips[15]="诚实的面对你内心的矛盾和污点，不要欺骗你自己。";
        tips[16]="我们确实有如是的优点，但也要隐藏几分，这个叫做涵养。";
        // nextInt(17) returns 0 to 16, one index per entry; Html.fromHtml turns any markup in the
        // tip into styled spans, and LinkMovementMethod makes links in them clickable.
        content.setText(Html.fromHtml(tips[new Random().nextInt(17)]));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Only in portrait: a 1080 px wide display gives a width of 1080 and a height that wraps
        // the content.
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            params.width = d.widthPixels;
            params.height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        yes.setText("容我三思");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this dialog; the activity stays open.
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit is delegated to the ExitUtil singleton; this handler does not dismiss the
                // dialog itself.
                ExitUtil.getInstance().exit();
            }
        });
    }
}
