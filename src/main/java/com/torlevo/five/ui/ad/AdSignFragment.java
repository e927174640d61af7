/*
 * Shows the ads for the key "signad" in a self-scrolling, looping pager with a dot indicator, a
 * title and an HTML remark under it. onCreate makes the pager half as tall as the screen is wide.
 * onCreateView registers the pager with the host's sliding menu when possible, hooks the page
 * listener and sends the request. The callback fills the shared mAds list, wires adapter, pager
 * and indicator, and shows the first ad's title and remark. The page listener reads that list
 * afterwards to update both texts as pages change.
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

public class AdSignFragment extends BaseFragment {
    private View mCurrentView;
    private RespAd respAd;
    private AvdsHomeGalleryAdapter mAvdsGalleryAdapter;
    private ZAutoScrollViewPager gallery;
    private RelativeLayout rl_adhome;
    private RelativeLayout bottombar;
    private int imgWidth;
    private int imgHeight;
    FragmentTransaction ft;
    private ArrayList<RespAd.AdMsg> mAds;
    private CirclePageIndicator titles;
    /**
     * Title of the current ad. The first ad's title is rendered as HTML, while later pages set the
     * raw text.
     */
    public TextView title;//公告标题
    /**
     * Remark of the current ad, hidden whenever that ad's remark is empty.
     */
    public TextView tv_remark;//公告内容

    public static AdSignFragment newInstance() {
        AdSignFragment fragment = new AdSignFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView so the inherited layout field already names the ad layout.
        layout = R.layout.adfragment;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        imgWidth = dm.widthPixels;
        // The math is done in double and truncated only by the cast: 1080 px gives (int)(2700.0 /
        // 5) = 540, and 1081 px gives (int)540.5 = 540.
        imgHeight = (int)(imgWidth *2.5 / 5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // gallery, titles, title and tv_remark are assigned only in initView, so the code below
        // depends on the base onCreateView having bound them.
        mCurrentView = super.onCreateView(inflater, container, savedInstanceState);
        // The cast throws for any host that is not an AndActivity, and the catch ignores it.
        // Otherwise the pager is added as an ignored view of the host's sliding menu.
        try {
            ((AndActivity)getActivity()).sm.addIgnoredView(gallery);
        } catch (Exception e) {
            // 宿主不是侧滑菜单页面时无需忽略手势
        }
        titles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (mAds != null) {
                    // The position indexes mAds directly; nothing happens while the list is still
                    // null.
                    RespAd.AdMsg respAdMsg = mAds.get(arg0);
                    if (respAdMsg != null && !TextUtils.isEmpty(respAdMsg.getTitle())) {
                        // Here the title is shown as plain text, and an empty title leaves the
                        // previous one on screen.
                        title.setText("" + respAdMsg.getTitle());
                    }
                    // The remark is decided anew on each page: an empty remark hides the view,
                    // otherwise its HTML is rendered. A page with no remark therefore never shows
                    // the previous page's remark.
                    if (respAdMsg != null) {
                        if (TextUtils.isEmpty(respAdMsg.getRemark())) {
                            tv_remark.setVisibility(View.GONE);
                        } else {
                            tv_remark.setVisibility(View.VISIBLE);
                            tv_remark.setText(Html.fromHtml(respAdMsg.getRemark()));
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The ads are requested again on every view creation.
        GetAd();
        return mCurrentView;
    }

    private void GetAd() {
        // Requests the ads under the key "signad", parsed into RespAd.
        RequestCenter.newInstance().GetAdvertList(getActivity(), "signad", new DisposeDataListener() {

            /**
             * 请求成功回调事件处理
             */
            @Override
            public void onSuccess(Object responseObj) {
                // Callbacks after the activity is gone or finishing are dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    respAd = (RespAd) responseObj;
                    if (respAd == null) {
                        return;
                    }
                    try {
                        // A false result has no else branch, so nothing is shown and the strip
                        // stays hidden.
                        if (respAd.isResult()) {
                            //初始化展示控件
                            mAds = respAd.getDataList();
                            // No ads means an early return, and the container stays hidden.
                            if (mAds == null || mAds.size() <= 0) {
                                return;
                            }
                            rl_adhome.setVisibility(View.VISIBLE);//装图片容器显示
                            // The adapter takes only the context; the pager's layout params carry
                            // the height from onCreate.
                            mAvdsGalleryAdapter = new AvdsHomeGalleryAdapter(getActivity());
                            gallery.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
                            mAvdsGalleryAdapter.setmDatas(mAds);
                            gallery.setAdapter(mAvdsGalleryAdapter);
                            gallery.setDirection(1);
                            gallery.setStopScrollWhenTouch(true);
                            gallery.setCycle(true);
                            // One page per ad is kept alive, so cycling never rebuilds a page.
                            gallery.setOffscreenPageLimit(mAds.size());
                            // The indicator is bound once the pager has its adapter, then set to
                            // the first page.
                            titles.setViewPager(gallery);
                            titles.setCurrentItem(0);
                            titles.requestLayout();
                            RespAd.AdMsg Msg = mAds.get(0);
                            // The first page gets the same remark rule as the listener, but its
                            // title goes through Html.fromHtml, unlike later titles.
                            if (Msg != null ) {
                                if (!TextUtils.isEmpty(Msg.getTitle()))
                                    title.setText(Html.fromHtml(Msg.getTitle()));
                                if (TextUtils.isEmpty(Msg.getRemark())) {
                                    tv_remark.setVisibility(View.GONE);
                                } else {
                                    tv_remark.setVisibility(View.VISIBLE);
                                    tv_remark.setText(Html.fromHtml(Msg.getRemark()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions during setup are only logged, which may leave the strip
                        // partly set up.
                        e.printStackTrace();
                    }
                }
            }

            /**
             * 请求失败回调
             */
            @Override
            public void onFailure(Object reasonObj) {
                // Failure only hides the progress indicator; the strip stays hidden.
                hideProgress();
            }
        }, RespAd.class);


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        rl_adhome = (RelativeLayout) v.findViewById(R.id.rl_adhome);
        // bottombar is bound here, but this class never changes its visibility, so the layout
        // decides it.
        bottombar = (RelativeLayout) v.findViewById(R.id.bottombar);
        rl_adhome.setVisibility(View.GONE);
        gallery = (ZAutoScrollViewPager) v.findViewById(R.id.avds_Gallery);
        titles = (CirclePageIndicator) v.findViewById(R.id.indicator);
        title = (TextView) v.findViewById(R.id.title);
        tv_remark = (TextView) v.findViewById(R.id.tv_remark);
    }


}
