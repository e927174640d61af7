/*
 * Full-screen image pager: it reads a URL list and a start index from the intent, builds one
 * zoomable PhotoView per page on demand, and loads each with Glide. An index label is kept in step
 * with the current page, and tapping any image closes the screen.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.torlevo.five.R;

import java.util.ArrayList;

/**
 * 全屏看图：extra "urls" 的图片左右滑动，从第 "position" 张开始，点图片返回
 */
public class ActivityImageBrower extends BaseActivity {
    private ViewPager mPager;
    private TextView tv_index;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because BaseActivity reads the flag there; clearing it stops
        // the base class from colouring the status bar.
        statusViewFlag = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebrower);
        mPager = (ViewPager) findViewById(R.id.pager);
        tv_index = (TextView) findViewById(R.id.tv_index);
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            // A missing extra becomes an empty list, so getCount and showIndex never see null.
            urls = new ArrayList<String>();
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(ActivityImageBrower.this);
                photoView.enable();
                Glide.with(ActivityImageBrower.this).load(urls.get(position)).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager keeps only pages near the current one and removes the views of pages
                // it drops.
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps the index into range, and false jumps without animation; showIndex then
        // reads getCurrentItem, so position 7 with 5 images shows 5/5.
        mPager.setCurrentItem(position, false);
        // Called directly because no page-change event fires when the start page is already
        // current, as with position 0.
        showIndex(mPager.getCurrentItem());
    }

    private void showIndex(int position) {
        tv_index.setText((position + 1) + "/" + urls.size());
    }
}
