/*
 * Shows a dialog that fetches a list of example images for a category and presents them in an
 * auto-scrolling, cycling pager with a dot indicator, a title and a remark. The constructor sizes
 * the window and binds the views, then starts the request at once. The carousel area stays hidden
 * until the response callback fills the adapter and reveals it. The fetched list is kept in a
 * field that the indicator's page listener reads to update the title as the user swipes. An empty
 * or unsuccessful response shows a toast and dismisses the dialog.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.ad.AvdsShouxiangGalleryAdapter;
import com.torlevo.five.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 
 * 示例图片轮播弹窗
 * 
 *
 */
public class DialogShouxiangAlert extends Dialog implements View.OnClickListener{

    private Activity mActivity;

    private ZAutoScrollViewPager gallery;
    private AvdsShouxiangGalleryAdapter mAvdsGalleryAdapter;

    private ArrayList<RespAd.AdMsg> mAds;
    public TextView tv_remark, title;

    private RespAd respAd;
    private int imgWidth;
    private int imgHeight;
    private RelativeLayout rl_adhome;
    private RelativeLayout bottombar;
    private CirclePageIndicator titles;
    /**
     * Request category; the constructor always replaces this default with its argument before the
     * request is sent.
     */
    private String questCate = "theme_sx";

    public DialogShouxiangAlert(Activity context, String cat) {
        super(context, R.style.dialogAnim);
        mActivity = context;
        questCate = cat;
        // init sends the network request using mActivity and questCate, so both must be assigned
        // before it runs.
        init(context);
    }

    private void init(Activity ctx) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mianxiang_alert);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();   //获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is four fifths of the screen and height is one and a half times that width; on a
        // 1080-pixel-wide screen this gives 864 by 1296. Multiplying before dividing keeps integer
        // precision.
        lp.width =dm.widthPixels * 4 / 5;
        lp.height = lp.width  * 3 / 2 ;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp);
        this.setCanceledOnTouchOutside(true);

        rl_adhome = (RelativeLayout)findViewById(R.id.rl_adhome);
        bottombar = (RelativeLayout)this.findViewById(R.id.bottombar);
        // Hidden so that no empty carousel is visible while the request is pending; the success
        // path makes it visible.
        rl_adhome.setVisibility(View.GONE);
        gallery = (ZAutoScrollViewPager) this.findViewById(R.id.avds_Gallery);
        titles = (CirclePageIndicator)findViewById(R.id.indicator);
        title = (TextView)this.findViewById(R.id.title);
        tv_remark = (TextView)this.findViewById(R.id.tv_remark);

        // Only imgHeight is applied later, as the pager height; on a 1080-pixel-wide screen
        // imgWidth is 720 and imgHeight is 1080.
        this.imgWidth = dm.widthPixels * 2 / 3 ;
        this.imgHeight = imgWidth  * 3 / 2;

        // Page changes reach this listener through the indicator once setViewPager below binds the
        // indicator to the pager.
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // mAds stays null until a successful response arrives, so swipes before that are
                // ignored.
                if(mAds != null){
                    RespAd.AdMsg curAdMsgInfo = mAds.get(position);
                    if(curAdMsgInfo!=null){
                        if(!TextUtils.isEmpty(curAdMsgInfo.getTitle()))
                            title.setText(""+curAdMsgInfo.getTitle());
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request is asynchronous, so the response may arrive before or after the dialog is
        // shown.
        GetAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(mActivity,questCate, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // The response may arrive after the host activity has started finishing; in that
                // case all view and toast work is skipped.
                if (null == mActivity || mActivity.isFinishing())
                    return;
                respAd = (RespAd) responseObj;

                if(respAd!=null){
                    try {
                            if(respAd.isResult()) {
                                mAds = respAd.getDataList();
                                // A successful result with an empty or null list is handled the
                                // same way as an unsuccessful result.
                                if(mAds!=null && mAds.size() > 0 ){
                                    rl_adhome.setVisibility(View.VISIBLE);
                                    mAvdsGalleryAdapter = new AvdsShouxiangGalleryAdapter (mActivity);
                                    gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            imgHeight));
                                    mAvdsGalleryAdapter.setmDatas(mAds);
                                    gallery.setAdapter(mAvdsGalleryAdapter);
                                    gallery.setDirection(1);
                                    gallery.setStopScrollWhenTouch(true);
                                    gallery.setCycle(true);
                                    // Keeps every page alive, so cycling back to an earlier page
                                    // does not rebuild it.
                                    gallery.setOffscreenPageLimit(mAds.size());
                                    // The indicator is bound only after the adapter is set, so it
                                    // can read the page count.
                                    titles.setViewPager(gallery);
                                    titles.setCurrentItem(0);
                                    titles.requestLayout();
                                    // The first page's title and remark are filled here because
                                    // selecting page 0 at start does not go through
                                    // onPageSelected. An empty remark hides its view.
                                    RespAd.AdMsg curAdMsgInfo = mAds.get(0);
                                    if(curAdMsgInfo!=null) {
                                        if (!TextUtils.isEmpty(curAdMsgInfo.getTitle()))
                                            title.setText(Html.fromHtml(curAdMsgInfo.getTitle()));
                                        if (TextUtils.isEmpty(curAdMsgInfo.getRemark())) {
                                            tv_remark.setVisibility(View.GONE);
                                        } else {
                                            tv_remark.setVisibility(View.VISIBLE);
                                            tv_remark.setText(Html.fromHtml(curAdMsgInfo.getRemark()));
                                        }
                                    }
                                }else{
                                    ToastUtil.getInstance(mActivity).showToast("暂无示例");
                                    dismiss();
                                }
                            }else {
                                ToastUtil.getInstance(mActivity).showToast("暂无示例");
                                dismiss();
                            }
                        }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, RespAd.class);
    }
}
