/*
 * Shows a face-reading result screen. On creation it picks one random index and uses it for every
 * text view, so all texts come from the same entry of the FaceDate arrays. Each face-part bitmap
 * held in a static FaceUtil field is shown only if present, sized by scaleFun to a third of the
 * screen width. The share button hands the main layout to a ShareTask, and the continue button
 * closes the screen.
 */
package com.torlevo.five.ui.faceCheck;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FaceUtil;
import com.torlevo.five.util.ShareTask;

import java.io.File;

public class SucessFace extends BaseActivity implements View.OnClickListener {

    int w_screen;
    int h_screen;

    private Button share_btn, goon_btn;
    private ImageView head,eye,nose,mouth;
    private TextView result1,result2,result3,result4,zhihui,jiankang,caifu;
    private LinearLayout layout_main;

    private int resultInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sucessface);

        // Screen width must be read before any scaleFun call, because scaleFun divides it by
        // three.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen=dm.widthPixels;
        h_screen=dm.heightPixels;

        layout_main=findViewById(R.id.layout_main);

        head= (ImageView) findViewById(R.id.head);
        eye= (ImageView) findViewById(R.id.eye);
        nose= (ImageView) findViewById(R.id.nose);
        mouth= (ImageView) findViewById(R.id.mouth);
        result2= (TextView) findViewById(R.id.result2);
        result1= (TextView) findViewById(R.id.result1);
        result3= (TextView) findViewById(R.id.result3);
        result4= (TextView) findViewById(R.id.result4);
        zhihui= (TextView) findViewById(R.id.zhihui);
        jiankang= (TextView) findViewById(R.id.jiankang);
        caifu= (TextView) findViewById(R.id.caifu);

        // Math.random() is below 1, so the cast yields 0 to 4; each FaceDate array read with this
        // index needs at least five entries.
        resultInt= (int) (Math.random()*5);

        share_btn= (Button) findViewById(R.id.share_btn);
        goon_btn= (Button) findViewById(R.id.goon_btn);

        share_btn.setOnClickListener(this);
        goon_btn.setOnClickListener(this);


        // Each label is followed by a line break so the value text sits on the line below it.
        zhihui.setText("智慧:\n"+FaceDate.zhihui[resultInt]);
        jiankang.setText("健康:\n"+FaceDate.jiankang[resultInt]);
        caifu.setText("财富:\n"+FaceDate.caifu[resultInt]);

        // A null bitmap leaves that ImageView with its layout size and content unchanged.
        if (FaceUtil.head_mybitmap!=null){
            scaleFun(head,FaceUtil.head_mybitmap);
            head.setImageBitmap(FaceUtil.head_mybitmap);

        }

        if (FaceUtil.eye_mybitmap2!=null){
            scaleFun(eye,FaceUtil.eye_mybitmap2);
            eye.setImageBitmap(FaceUtil.eye_mybitmap2);
        }

        if (FaceUtil.nose_mybitmap3!=null){
            scaleFun(nose,FaceUtil.nose_mybitmap3);
            nose.setImageBitmap(FaceUtil.nose_mybitmap3);
        }

        if (FaceUtil.mouth_mybitmap4!=null){
            scaleFun(mouth,FaceUtil.mouth_mybitmap4);
            mouth.setImageBitmap(FaceUtil.mouth_mybitmap4);
        }

        result2.setText(FaceDate.result2[resultInt]);
        result1.setText(FaceDate.result1[resultInt]);
        result3.setText(FaceDate.result3[resultInt]);
        result4.setText(FaceDate.result4[resultInt]);
    }

    ViewGroup.LayoutParams params;
    /**
     * Sets the view width to a third of the screen and keeps the bitmap's aspect ratio for the
     * height. For example, a 1080 px screen and a 200×300 bitmap give width 360, scale 1.5 and
     * height 540. The int cast truncates any fractional height.
     */
    public void scaleFun(ImageView imgView,Bitmap bmp){
        params = imgView.getLayoutParams();
        float scale = (float)bmp.getHeight()/(float)bmp.getWidth();
        params.width = w_screen/3;
        params.height = (int) (params.width*scale);
        imgView.setLayoutParams(params);
        imgView.setImageBitmap(bmp);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }
    String shareStr;
    String share_url ;
    Bitmap share_bp;
    File share_file;



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goon_btn:
                // Ends only this activity, returning to whichever screen is below it in the back
                // stack.
                SucessFace.this.finish();
                break;
            case R.id.share_btn:
                // Passes layout_main, the root of the result screen, together with the
                // application's shareMx value to the task.
                new ShareTask(SucessFace.this,ZFiveApplication.getInstance().shareMx,layout_main).execute("");
                break;
            default:

                break;
        }
    }




}
