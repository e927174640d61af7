/*
 * Shows a banner carousel of ads fetched from the server for the "zysm" list. onCreate sizes the
 * banner from the screen width, initView looks up the views and hides the container, and
 * onCreateView wires the page indicator and starts the request. The response callback fills the
 * adapter, binds the indicator to the pager and reveals the container only when at least one ad
 * came back. After that, the title text follows whichever page the indicator reports as selected.
 */
package com.torlevo.five.ui.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.widget.ZAutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class AdZysmFragment extends BaseFragment{
    private View mCurrentView;
    private AvdsHomeGalleryAdapter mAvdsGalleryAdapter;
    private ZAutoScrollViewPager gallery;
    private ArrayList<RespAd.AdMsg> mAds;
    private RespAd respAd;
    private RelativeLayout bottombar ;
    private CirclePageIndicator titles;
    private int imgHeight,imgWidth;
    private RelativeLayout rl_adhome;
    public TextView title;
    public TextView tv_remark;
    FragmentTransaction ft;

    public static AdZysmFragment newInstance() {
        return new AdZysmFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which the framework runs before onCreateView.
        layout =  R.layout.adfragment;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        imgWidth = outMetrics.widthPixels;
        // Banner height is two fifths of the screen width using integer division, so a
        // 1080-pixel-wide screen gives 1080*2/5 = 432 pixels.
        imgHeight = imgWidth*2/5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // gallery and titles are used right after this call, so they must already be assigned by
        // then, and within this class only initView assigns them.
        mCurrentView = super.onCreateView(inflater, container,
                savedInstanceState);
        try{
            ((AndActivity)getActivity()).sm.addIgnoredView(gallery);
        }catch(Exception e){
            // 宿主不是侧滑菜单页面时无需忽略手势
        }
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // position indexes mAds directly, so it must fall within the list given to the
            // adapter. Before the response arrives mAds is null and the title is left as it is, as
            // it also is for an ad with a null or empty title.
            @Override
            public void onPageSelected(int position) {
                if (mAds != null) {
                    RespAd.AdMsg adMsg = mAds.get(position);
                    if(adMsg != null && !TextUtils.isEmpty(adMsg.getTitle())){
                        title.setText(""+adMsg.getTitle());
                    }
                }
            }
        });
        // The request is sent every time the view is created, so recreating the view fetches the
        // list again.
        GetAd();
        return mCurrentView;
    }

    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(getActivity(),"zysm",new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Drops the response when the fragment has no activity or the activity is
                // finishing, since the views below would belong to a screen that is going away.
                if(getActivity()==null || getActivity().isFinishing())return;
                respAd= (RespAd) responseObj;
                if (respAd!=null){
                    // An exception while binding is caught and printed rather than escaping the
                    // callback.
                    try {
                        if(respAd.isResult()){
                            mAds=respAd.getDataList();
                            // A null or empty list keeps rl_adhome hidden, as initView left it.
                            if (mAds != null && mAds.size() > 0) {
                                rl_adhome.setVisibility(View.VISIBLE);
                                mAvdsGalleryAdapter = new AvdsHomeGalleryAdapter(
                                        getActivity());
                                // Width fills the parent while height uses the value from
                                // onCreate, keeping the 5:2 banner shape.
                                gallery.setLayoutParams(new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.FILL_PARENT,
                                        imgHeight));
                                mAvdsGalleryAdapter.setmDatas(mAds);
                                gallery.setAdapter(mAvdsGalleryAdapter);
                                gallery.setDirection(1);
                                gallery.setStopScrollWhenTouch(true);
                                gallery.setCycle(true);
                                // A limit equal to the ad count keeps every page's view alive, so
                                // cycling through the pages does not rebuild them.
                                gallery.setOffscreenPageLimit(mAds.size());
                                // The indicator is bound after the adapter is set, so it sees the
                                // full page count. The first ad's texts are then filled in below.
                                titles.setViewPager(gallery);
                                titles.setCurrentItem(0);//设置选中页
                                titles.requestLayout();
                                RespAd.AdMsg adMsg = mAds.get(0);
                                if(adMsg != null){
                                    if(!TextUtils.isEmpty(adMsg.getTitle())){
                                        title.setText(Html.fromHtml(adMsg.getTitle()));
                                    }
                                    // The remark is hidden when empty and otherwise shown parsed
                                    // as HTML. Only the first ad's remark is set, because the page
                                    // listener changes the title alone.
                                    if (TextUtils.isEmpty(adMsg.getRemark())){
                                        tv_remark.setVisibility(View.GONE);
                                    }else {
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_remark.setText(Html.fromHtml(adMsg.getRemark()));
                                    }

                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure only the progress indicator is hidden, and the ad container stays
                // hidden.
                hideProgress();
            }
        },RespAd.class);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView(View contentView) {
        rl_adhome=(RelativeLayout) contentView.findViewById(R.id.rl_adhome);
        bottombar=(RelativeLayout) contentView.findViewById(R.id.bottombar);
        // The container starts hidden and is shown only once a non-empty ad list arrives.
        rl_adhome.setVisibility(View.GONE);
        gallery = (ZAutoScrollViewPager) contentView.findViewById(R.id.avds_Gallery);
        titles=(CirclePageIndicator) contentView.findViewById(R.id.indicator);
        title= (TextView) contentView.findViewById(R.id.title);
        tv_remark= (TextView) contentView.findViewById(R.id.tv_remark);

    }

}
