/*
 * Pager adapter that turns a list of ads into image pages. Each page loads the ad's picture and
 * opens WebActivity2 on tap when the ad's url contains "http". getCount caches the list size in
 * imagelength, which instantiateItem uses to wrap positions and realCount returns, so getCount
 * must run before either of them. Each page's view is both added to the container and returned as
 * its key, which is why isViewFromObject compares identities and destroyItem removes the key as a
 * view. No page state is saved or restored.
 */
package com.torlevo.five.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.RoundAngleImageView;

import java.util.ArrayList;

public class AvdsShouxiangGalleryAdapter extends PagerAdapter {

    private ArrayList<RespAd.AdMsg> mDatas;

    private Activity  mContext;

    private LayoutInflater mInflater;
    private int imagelength;

    public ArrayList<RespAd.AdMsg> getmDatas() {
        return mDatas;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to the caller's
     * list show up here.
     */
    public void setmDatas(ArrayList<RespAd.AdMsg> datas) {
        mDatas = new ArrayList<>();
        mDatas = datas;

    }

    public AvdsShouxiangGalleryAdapter(Activity ctx) {
        this.mContext = ctx;


        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0==arg1;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        if (mDatas!=null && mDatas.size()>0){
            imagelength=mDatas.size();
        }else {
            imagelength=0;
        }
        return imagelength;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Uses the default position result, so existing pages are kept when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View contentView = mInflater.inflate(R.layout.ad_item, null);
        final ImageView cvAdPic = (RoundAngleImageView) contentView
                .findViewById(R.id.adPic);
        cvAdPic.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Wraps the pager position onto the list, e.g. with 3 ads position 4 shows index 1. This
        // relies on getCount having set imagelength.
        int posi = position % imagelength;
        final RespAd.AdMsg adMsg = mDatas.get(posi);
        final String url_ad = adMsg.getUrl();
        if (imagelength!=0) {
            BitmapHelp.loadingPic(mContext, adMsg.getPicUrl(), cvAdPic);
        }
        cvAdPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only urls containing "http" open a page; any other tap does nothing.
                if (url_ad.contains("http")){
                    Intent intent= new Intent();
                    intent.putExtra("url", url_ad);
                    intent.setClass(mContext, WebActivity2.class);
                    mContext.startActivity(intent);
                }
            }
        });
        ((ViewPager)container).addView(contentView);
        // The view itself is the page key that isViewFromObject and destroyItem later receive.
        return contentView;
    }


    @Override
    public void destroyItem(View container, int position, Object arg2) {
        ((ViewPager) container).removeView((View) arg2);
    }

    /**
     * Returns the count cached by the last getCount call, not a fresh size of mDatas.
     */
    public int realCount(){
        return imagelength;
    }
}
