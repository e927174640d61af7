/*
 * Full-screen image viewer: a ViewPager of zoomable PhotoViews with a one-based counter, a
 * progress bar and a close icon. The first constructor pages through a given bitmap list starting
 * at a chosen index; the second takes a source string that either names one of two bundled
 * drawables or is handed to Glide. initContentView builds every page into viewList, which the
 * shared pagerAdapter serves by position, and tapping any image or the close icon dismisses the
 * dialog.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.R;
import com.torlevo.five.util.MyBitmapUtil;

import java.util.ArrayList;

public class DialogImageBrowser extends Dialog {
    private Activity mActivity;
    private ViewPager viewpager;
    private ArrayList<View> viewList;
    private ProgressBar progress;
    private ImageView img_close;
    private TextView tv_p;
    /**
     * Index of the page shown first; the source constructor leaves it at 0, so those modes show
     * "1/1".
     */
    private int position;
    ArrayList<Bitmap> bmp;
    private int window_width;
    /**
     * Empty unless the second constructor sets it; it is compared only when bmp is null.
     */
    private String source="";
    public DialogImageBrowser(Context context, int position, ArrayList<Bitmap> bmp) {
        super(context,android.R.style.Theme_Black_NoTitleBar);
        // The context must be an Activity: the cast fails otherwise, and the activity's window
        // manager is used to read the screen width.
        mActivity= (Activity) context;
        this.bmp = bmp;
        this.position=position;
        initContentView();
    }

    public DialogImageBrowser(Context context,String source) {
        super(context,android.R.style.Theme_Black_NoTitleBar);
        mActivity= (Activity) context;
        this.source=source;
        initContentView();
    }

    /**
     * A field initializer, so it exists before either constructor body calls initContentView. Each
     * page object is the View itself taken from viewList; instantiateItem adds it to the pager,
     * destroyItem removes it, and isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter =new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

    };

    private void initContentView() {
        setContentView(R.layout.zmolereslut);
        img_close = (ImageView) findViewById(R.id.img_close);
        progress= (ProgressBar) findViewById(R.id.progress);
        tv_p= (TextView) findViewById(R.id.tv_p);
        DisplayMetrics dm=new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window_width=dm.widthPixels;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewList=new ArrayList<>();
        // bmp is checked first, so with the bitmap constructor the source string is never
        // examined.
        if (bmp != null) {
            progress.setVisibility(View.GONE);
            for (Bitmap b : bmp) {
                PhotoView photoView = new PhotoView(mActivity);
                photoView.enable();
                photoView.setImageBitmap(b);
                setDismissClick(photoView);
                viewList.add(photoView);
            }
            // The counter is one-based: position 2 in a list of 5 shows "3/5".
            tv_p.setText((position+1)+"/"+viewList.size());
            viewpager.setAdapter(pagerAdapter);
            // Set after the adapter is attached, so the pager opens on the requested page instead
            // of the first.
            viewpager.setCurrentItem(position);
        }else if(source.equals("boy_face")){
            progress.setVisibility(View.GONE);
            PhotoView photoView = new PhotoView(mActivity);
            photoView.enable();
            // Each bundled face is a single page read from resources and scaled with the screen
            // width.
            photoView.setImageBitmap(MyBitmapUtil.ReadBitmapById(mActivity, R.drawable.boy_face,window_width));
            setDismissClick(photoView);
            viewList.add(photoView);
            tv_p.setText((position+1)+"/"+viewList.size());
            viewpager.setAdapter(pagerAdapter);
        }else if(source.equals("girl_face")){
            progress.setVisibility(View.GONE);
            PhotoView photoView = new PhotoView(mActivity);
            photoView.enable();
            photoView.setImageBitmap(MyBitmapUtil.ReadBitmapById(mActivity, R.drawable.girl_face,window_width));
            setDismissClick(photoView);
            viewList.add(photoView);
            tv_p.setText((position+1)+"/"+viewList.size());
            viewpager.setAdapter(pagerAdapter);
        }else{
            // Any other source goes to Glide as a bitmap request; until it completes, viewList is
            // empty and no adapter is attached, so only the progress bar shows.
            Glide.with(mActivity)
                    .asBitmap()
                    .load(source)
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the spinner is hidden and the pager stays empty; only the
                            // close icon remains to dismiss the dialog.
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(@NonNull final Bitmap bitmap1, @Nullable Transition<? super Bitmap> transition) {
                            progress.setVisibility(View.GONE);
                            try {
                                PhotoView photoView = new PhotoView(mActivity);
                                photoView.enable();
                                // The loaded bitmap passes through MyBitmapUtil.getBitmap with the
                                // screen width; the adapter is attached only after the view is in
                                // viewList, and any exception is printed, leaving the pager as it
                                // was.
                                photoView.setImageBitmap(MyBitmapUtil.getBitmap(bitmap1, window_width));
                                setDismissClick(photoView);
                                viewList.add(photoView);
                                tv_p.setText((position + 1) + "/" + viewList.size());
                                viewpager.setAdapter(pagerAdapter);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    });
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
            }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            // Keeps the counter in step on swipes, e.g. selecting index 0 of 3 shows "1/3".
            @Override public void onPageSelected(int mposition) {
                tv_p.setText((mposition+1)+"/"+viewList.size());
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Gives the view a click listener that dismisses this dialog; each PhotoView built here gets
     * one, so a single tap on an image closes the viewer.
     */
    public void setDismissClick(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
