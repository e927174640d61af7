/*
 * Builds a screen for publishing a wish with a chosen lamp type, wish text and location, then
 * sends it to the server. Once the activity exists, it fetches the lamp types after a 300 ms
 * delay, slices them into pages of page_size entries and shows each page as a grid in a view
 * pager; a tap clears the highlight in every page's adapter and stores the chosen id in typeid.
 * Location comes from the values cached in GDUtils, or, when GDUtils.city is empty, from an AMap
 * request whose first successful fix fills longitud, latitude and loc_are. Submit validates typeid
 * and the text, prefixes the area with "@" and posts it; a successful reply posts EventBus events
 * and finishes the activity.
 */
package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddXySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespXyTypeBean;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.WrapContentHeightViewPager;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//发布许愿点灯
public class AddxyqDiandengFragment extends BaseFragment implements View.OnClickListener, DialogArea.AreaInterface, EmojiAdatper.OnClickEmojiListener {
    View currentView;
    public int screen_w;
    private MyPagerAdapter mMyPagerAdapter;
    private WrapContentHeightViewPager expressionViewpager;
    private CirclePageIndicator indicator;
    private LinearLayout ll_area;
    private TextView et_area;
    private EmojiEditText et_content;
    private Button submit;
    private int img_w;
    private int img_h;
    private int loginId;
    BaseRespBean mBaseRespBean;
    RespXyTypeBean mRespXyTypeBean;
    ArrayList<RespXyTypeBean.RespXyType> allTypes;
    private int page_count;
    private int all_size;
    private ArrayList<DataAdatper> adapters;
    /**
     * "@" marks that no coordinates are known yet; both location paths write only while longitud
     * still equals "@", so the first position obtained is kept.
     */
    private String latitude = "@";
    private String longitud = "@";
    /**
     * Area text shown and edited in the area dialog; it starts as the application-wide default and
     * is replaced once a location arrives.
     */
    private String loc_are = ZFiveApplication.areas;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;

    /**
     * Must run before startLocation, which dereferences locationClient without a null check;
     * onStart calls the two in that order.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = GDUtils.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    private void startLocation() {
        locationClient.startLocation();
    }

    /**
     * The null check covers the case where onStart used the cached GDUtils values and never
     * created a client.
     */
    private void stopLocation() {
        if (locationClient != null)
            locationClient.stopLocation();
    }

    /**
     * Clearing the fields after onDestroy means a later stopLocation call sees null and does
     * nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A zero error code is the AMap success case; any other code, or a null location,
            // takes the failure branch.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (longitud.equals("@")) {
                    longitud = "" + amapLocation.getLongitude();
                    latitude = "" + amapLocation.getLatitude();
                    // City and district are joined with a dot, e.g. city "A" and district "B" give
                    // "A.B"; without a city the application default area is used.
                    if (amapLocation.getCity() != null) {
                        loc_are = amapLocation.getCity() + "." + amapLocation.getDistrict();
                    } else
                        loc_are = ZFiveApplication.areas;
                    et_area.setText(loc_are);
                }
            } else {
                // On failure the current loc_are, the default or an earlier fix, is still written
                // to the area field.
                et_area.setText(loc_are);
                toast("定位失败");
            }
        }
    };

    public AddxyqDiandengFragment() {
    }

    public static AddxyqDiandengFragment newInstance() {
        AddxyqDiandengFragment fragment = new AddxyqDiandengFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-empty GDUtils.city means a location was already resolved elsewhere, so its
        // coordinates are copied instead of starting a new request.
        String cityCode = GDUtils.city;
        String county = GDUtils.county;
        if (cityCode.equals("")) {
            initLocation();
            startLocation();
        } else {
            if (longitud.equals("@")) {
                longitud = GDUtils.longitud;
                latitude = GDUtils.latitude;
                loc_are = cityCode + "." + county;
                et_area.setText(loc_are);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the fragment is not visible; destroyLocation releases the
        // client later in onDestroy.
        stopLocation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the layout resource through the inherited layout field before the view is built.
        layout = R.layout.fragment_addxyqdiandeng;
    }

    /**
     * Builds the grid for page i from the slice starting at i * page_size; the last page (i ==
     * page_count) ends at all_size. With 10 types and page_size 4, page_count is 2 and the pages
     * hold indexes 0–3, 4–7 and 8–9.
     */
    private View getGridChildView(int i, List<RespXyTypeBean.RespXyType> lists) {
        View view = View.inflate(getActivity(), R.layout.list_gridview_deng, null);
        if (lists != null && lists.size() > 0) {
            ExpandGridView gView = (ExpandGridView) view.findViewById(R.id.gridview);
            final List<RespXyTypeBean.RespXyType> list = new ArrayList<RespXyTypeBean.RespXyType>();

            if (i == page_count) {
                list.addAll(lists.subList(i * page_size, all_size));
            } else {
                list.addAll(lists.subList(i * page_size, (i + 1) * page_size));
            }

            final DataAdatper dataAdatper = new DataAdatper(list);
            gView.setAdapter(dataAdatper);
            gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Clearing every page's adapter first keeps one highlighted cell across all
                    // pages, not one per page.
                    Iterator<DataAdatper> iterator = adapters.iterator();
                    while (iterator.hasNext()) iterator.next().setCurrFocusId(-1);

                    dataAdatper.setCurrFocusId(position);
                    if (list != null && list.size() > 0) {
                        // The id is kept as a string; onClick treats an empty typeid as "no lamp
                        // chosen".
                        typeid = "" + list.get(position).getId();
                    }

                }
            });
            // Registering the adapter lets later taps on any page clear this page's highlight.
            adapters.add(dataAdatper);
        }
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_w = dm.widthPixels;
        // Each lamp image is a quarter of the screen width, and its height is 7/18 of that width;
        // on a 1080 px screen img_w is 270 and img_h is 105.
        img_w = screen_w / 4;
        img_h = img_w * 7 / 18;

        // The login id is read once here and sent with every submission.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());

        // Runs after initView, because the type-list callback writes into expressionViewpager and
        // indicator.
        getXyTypeList();
    }

    /**
     * The selected lamp type is taken from the typeid field, not from a parameter.
     */
    private void InsertXyq(String loc_content, String loc_area, String lng, String lat) {
        RequestCenter.newInstance().TYPE_InsertDiandengXyq(getActivity(),
                loginId,
                loc_content,
                loc_area,
                lng,
                lat,
                typeid,
                mHttpListener, BaseRespBean.class);
    }

    DisposeDataListener mHttpListener = new DisposeDataListener() {
        @Override
        public void onSuccess(Object responseObj) {
            // Responses arriving after the activity has gone or is finishing are dropped before
            // any UI is touched.
            if (getActivity() == null || getActivity().isFinishing()) return;
            hideProgress();
            mBaseRespBean = (BaseRespBean) responseObj;
            if (mBaseRespBean == null) {
                toast("数据解析错误");
            } else {
                if (mBaseRespBean.isResult()) {
                    // When points were added, UserInfoSucess is posted with a null payload and the
                    // server's message is shown; otherwise a fixed success toast is shown.
                    if (mBaseRespBean.isPonit_add()) {
                        EventBus.getDefault().post(new UserInfoSucess(null));
                        toast(mBaseRespBean.getMsg());
                    } else {
                        toast("发布成功");
                    }
                    // AddXySucess is posted on every successful result before the activity is
                    // closed.
                    EventBus.getDefault().post(new AddXySucess(""));
                    getActivity().finish();
                } else {
                    toast(mBaseRespBean.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Object reasonObj) {
            hideProgress();
            toast("施主，您的网没了");
        }
    };

    private void getXyTypeList() {
        // The Handler is created on the thread that calls this, the main thread from
        // onActivityCreated, so the request starts there after 300 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RequestCenter.newInstance().getXyTypeList(getActivity(), httpTypesListener, RespXyTypeBean.class);
            }
        }, 300);
    }

    DisposeDataListener httpTypesListener = new DisposeDataListener() {
        @Override
        public void onSuccess(Object responseObj) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            hideProgress();
            mRespXyTypeBean = (RespXyTypeBean) responseObj;
            if (mRespXyTypeBean == null) {
                toast("数据解析错误");
            } else {
                if (!mRespXyTypeBean.isResult()) {
                    toast(mRespXyTypeBean.getMsg());
                } else {
                    if (mRespXyTypeBean.getDataList() != null) {
                        allTypes = mRespXyTypeBean.getDataList();
                        all_size = allTypes.size();
                        List<View> views = new ArrayList();
                        adapters = new ArrayList();
                        // page_count is the index of the last page, not the number of pages. With
                        // an empty list, (0 - 1) / 4 truncates to 0, so one page is built, and
                        // getGridChildView returns an empty grid view for it.
                        page_count = (all_size - 1) / page_size;
                        // The bound is inclusive, so page_count + 1 pages are created.
                        for (int i = 0; i <= page_count; i++) {
                            views.add(getGridChildView(i, allTypes));
                        }

                        mMyPagerAdapter = new MyPagerAdapter(views);
                        expressionViewpager.setAdapter(mMyPagerAdapter);
                        // The indicator is bound only after the pager has its adapter.
                        indicator.setViewPager(expressionViewpager);
                    }
                }
            }
        }

        @Override
        public void onFailure(Object reasonObj) {
            hideProgress();
            toast("施主，您的网没了");
        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_area:
                DialogArea dialog_area = new DialogArea(getActivity(), loc_are, this);
                dialog_area.show();
                break;
            case R.id.submit:
                // Checks run in this order: a lamp type, then non-empty text, then at least 5
                // characters after trimming.
                if (typeid.equals("")) {
                    toast("请先选择许愿灯");
                } else {
                    str_content = et_content.getText().toString().trim();
                    if (str_content.equals("")) {
                        toast("请输入许愿内容");
                    } else if (str_content.length() < 5) {
                        toast("发布内容太少啦，请多输入点内容后发布吧");
                    } else {
                        String loc_area = et_area.getText().toString();
                        // The area is sent with a leading "@", e.g. "A.B" becomes "@A.B".
                        loc_area = "@" + loc_area;
                        InsertXyq(str_content, loc_area, longitud, latitude);
                    }
                }
                break;
        }
    }

    private String str_content = "";
    /**
     * Empty until a grid cell is tapped; it stays set across pages until another cell is chosen.
     */
    private String typeid = "";

    @Override
    protected void initView(View view) {
        expressionViewpager = (WrapContentHeightViewPager) view.findViewById(R.id.vPager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        et_area = (TextView) view.findViewById(R.id.et_area);

        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        et_content = (EmojiEditText) view.findViewById(R.id.et_content);
    }

    /**
     * Serves page views built in advance; instantiateItem returns the view itself as the page key,
     * so isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    //许愿灯类型gridview的数据适配器
    class DataAdatper extends BaseAdapter {

        /**
         * -1 means no cell on this page is highlighted.
         */
        private int currFocusId = -1;
        private List<RespXyTypeBean.RespXyType> mTypes = new ArrayList<RespXyTypeBean.RespXyType>();

        public DataAdatper(List<RespXyTypeBean.RespXyType> mTypes) {
            super();
            this.mTypes = mTypes;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * notifyDataSetChanged redraws the grid so the selection overlay moves.
         */
        public void setCurrFocusId(int currFocusId) {
            this.currFocusId = currFocusId;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTypes != null ? mTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTypes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deng,
                        parent, false);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            ImageView img_s = (ImageView) convertView.findViewById(R.id.img_s);
            String url = mTypes.get(position).getSmallpic();
            // A missing or empty small-picture URL falls back to a built-in lamp drawable.
            if (url != null && !url.equals("")) {
                BitmapHelp.loadingPic(AddxyqDiandengFragment.this, url, icon);
            } else {
                icon.setBackgroundResource(R.drawable.ic_light15);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(img_w, img_h);
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            img_s.setLayoutParams(params);

            // Only the cell whose position equals currFocusId gets the selection frame; every
            // other cell gets the transparent one.
            if (position == currFocusId) {
                img_s.setBackgroundResource(R.drawable.img_select);
            } else {
                img_s.setBackgroundResource(R.drawable.touming);
            }
            return convertView;
        }
    }

    @Override
    public void areaCallback(String provinceCode) {
        // The placeholder string compared here is never shown as the area; the application default
        // area is written instead.
        if (provinceCode.equals("正在定位...")) {
            et_area.setText(ZFiveApplication.areas);
        } else {
            et_area.setText(provinceCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        expressionViewpager = null;
        // Releases the location client after the view pager reference is dropped.
        destroyLocation();
    }

    /**
     * Grid cells per page; it drives both the slicing in getGridChildView and page_count.
     */
    private int page_size = 4;

    @Override
    public void onEmojiClick(Emoji emoji) {
        et_content.insertEmoji(emoji);
    }

    @Override
    public void onDelete() {
        et_content.delete();
    }
}
