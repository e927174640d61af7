/*
 * Shows a centered dialog with an item's picture, name and explanation, loading the picture by a
 * drawable name built from the item. For items of type "eye" it also shows a left-right mirrored
 * copy of the picture next to the original, made with reverseBitmap. After a short delay a
 * pre-draw listener sets the window to 8/9 of the screen width and caps its height at two-thirds
 * of the screen.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;

public class DialogMianxiang extends Dialog
{
    private ImageView imageView0;

    private ImageView imageView1;

    private Activity mActivity;

    private TextView tv_name;

    private TextView tv_Explain;

    private LinearLayout ll_content;

    /**
     * Source of the image name, type, name and explanation; read only in init.
     */
    Item item;

    public DialogMianxiang(Activity activity, Item item)
    {
        super(activity, R.style.actionapp);
        this.mActivity = activity;
        this.item = item;
        init(activity);
    }

    /**
     * The arrays are 3x3 matrices in Matrix.setValues order. doReverser 0 negates the x scale,
     * giving a left-right mirror; 1 negates the y scale, giving an upside-down image. Any other
     * value returns null without touching src. createBitmap with a matrix makes a new bitmap with
     * filtering on.
     */
    public static Bitmap reverseBitmap(Bitmap src, int doReverser)
    {
        float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
        float[] mirrorX = { 1, 0, 0, 0, -1, 0, 0, 0, 1 };
        float[] mirror = null;
        switch (doReverser)
        {
        case 0:
        {
            mirror = mirrorY;
            break;
        }
        case 1:
        {
            mirror = mirrorX;
            break;
        }
        default:
        {
            break;
        }
        }
        if (mirror == null)
            return null;
        Matrix mMatrix = new Matrix();
        mMatrix.setValues(mirror);
        Bitmap dstbmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mMatrix, true);
        return dstbmp;
    }

    private void init(Activity activity)
    {
        // Has to run before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mianxiang);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp);
        setCanceledOnTouchOutside(true);

        imageView0 = (ImageView) findViewById(R.id.imageView0);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        tv_Explain = (TextView) findViewById(R.id.tv_Explain);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        Resources res = mActivity.getResources();
        // Looks up a drawable named "mx_" plus the item's image name, for example img "12" becomes
        // mx_12. getIdentifier returns 0 when no such drawable exists.
        int normalsrc = res.getIdentifier("mx_" + item.getImg(), "drawable", mActivity.getPackageName());
        // getType must not be null, since equals is called on it.
        if (item.getType().equals("eye"))
        {
            imageView0.setVisibility(View.VISIBLE);
            // Only the eye branch decodes a Bitmap, because mirroring needs pixels; the other
            // branch sets the resource as the background directly.
            Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(), normalsrc);
            imageView0.setImageBitmap(reverseBitmap(bit, 0));
            imageView1.setImageBitmap(bit);
        }
        else
        {
            imageView0.setVisibility(View.GONE);
            imageView1.setBackgroundResource(normalsrc);
        }
        tv_name.setText(item.getName());
        tv_Explain.setText(item.getExplain());
        // The Handler runs on the thread that builds the dialog, and it adds the listener 2 ms
        // after init returns.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                ll_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
                {

                    @Override
                    public boolean onPreDraw()
                    {
                        // Example on a 1080×1920 screen: the width is 960 and the limit is 1280.
                        // Content measuring 900 keeps WRAP_CONTENT; content measuring 1500 gets a
                        // fixed height of 1280.
                        int measuredHeight = ll_content.getMeasuredHeight();
                        Window dialogWindow = getWindow();
                        int height = WindowManager.LayoutParams.WRAP_CONTENT;
                        DisplayMetrics d = new DisplayMetrics();
                        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
                        if (measuredHeight < (int) (d.heightPixels * 2 / 3))
                            dialogWindow.setLayout(((int) (d.widthPixels * 8 / 9)), height);
                        else
                            dialogWindow.setLayout(((int) (d.widthPixels * 8 / 9)), (int) (d.heightPixels * 2 / 3));
                        dialogWindow.setWindowAnimations(R.style.actionapp);
                        // Returning true lets the frame draw. The listener is never removed here,
                        // so it checks the height again before every draw.
                        return true;
                    }

                });
            }

        }, 2);

    }

}
