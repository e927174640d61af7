/*
 * Lets the user write a wish with text and emojis, attach a photo and pick an area, then posts it
 * to the server. Selected pictures come back through onActivityResult, where they are scaled and
 * saved to files. makeHeadRequest then uploads them one by one and keeps the last successful URL
 * and bitmap in sure_urls and sure_bitmaps. Location comes either from cached GDUtils values or
 * from an AMap client started in onStart; it fills longitud, latitude and str_area, and "@" marks
 * a coordinate not yet known. Submitting sends the text, that URL and the area through InsertXyq,
 * which finishes the activity on success.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespXyqImg;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fragment shown as the first tab of AddXyqTabActivity; it is also the emoji grid's click listener
 * and the area dialog's callback.
 */
@SuppressLint("NewApi")
public class AddXyqFragment extends BaseFragment implements View.OnClickListener,
        EmojiAdatper.OnClickEmojiListener, DialogArea.AreaInterface {
    private static final int REQUEST_IMAGE = 2;
    private LinearLayout rl_photo_import;
    private ImageView img;
    private Button submit;
    private EmojiEditText et_content;
    BaseRespBean mBaseRespBean;
    private Button btn_type;
    private LinearLayout ll_area;
    private TextView et_area;
    private View mRootView;
    private ViewPager expressionViewpager;
    private ExpressionPagerAdapter mExpressionPagerAdapter;
    List<Emoji> allEmojis;
    private String str_content;
    private ArrayList<String> mSelectPath;
    private int loginId;
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 188 are handled; any other code is ignored here.
        if (requestCode == 188) {
            List<LocalMedia> selectList =PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size()>0){
                    try {
                        // Resetting the cursor and both lists first makes a new selection replace
                        // the previous batch instead of appending to it, so files and bitmaps stay
                        // aligned by index.
                        uppostion=0;
                        files.clear();
                        bitmaps.clear();
                        for (LocalMedia localMedia:selectList) {
                             File f;
                            // A compressed copy is used when the picker produced one; otherwise
                            // the original file path is read.
                            if (localMedia.isCompressed()){
                                f = new File(localMedia.getCompressPath());
                            }else {
                                 f = new File(localMedia.getPath());
                            }
                            // The bitmap is loaded through the content resolver, passed through
                            // MyBitmapUtil.getBitmap with 1000, and saved to a new file. That file
                            // is what gets uploaded, while the bitmap is kept for the preview.
                            Bitmap bitmap = MyBitmapUtil.getBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(f)),1000);
                            File f1 = MyBitmapUtil.saveBitmap2file(bitmap,getActivity());
                            files.add(f1);
                            bitmaps.add(bitmap);
                        }
                        makeHeadRequest(files,bitmaps);

                    } catch (IOException e) {
                        // If any picture cannot be read, the whole batch is abandoned before any
                        // upload starts and the result goes to the superclass.
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
    }
    /**
     * count holds the batch size, used both for the progress text and as the loop bound in the
     * callbacks.
     */
    int count=0;
   private ArrayList<File> files = new ArrayList<File>();
    /**
     * Uploads the batch one file per call, using the shared uppostion field as the cursor. Each
     * callback advances the cursor and calls this method again until it reaches count. For three
     * files the progress text reads 1/3, 2/3 and 3/3 in turn. Only one request is in flight at a
     * time, because the next one starts from the previous callback.
     */
    private void makeHeadRequest(final ArrayList<File> files, final ArrayList<Bitmap> bitmaps) {
        count=files.size();
        showProgress("图片上传"+(uppostion+1)+"/"+count);
        if(uppostion<count){
            RequestParams params = new RequestParams();
            try {
                params.put("file", files.get(uppostion));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            RequestCenter.newInstance().upLoadFile(getActivity(), "http://www.upload.example/YQKJ/reportsCatacory/Xy/imgUpload.do", params,
                    new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            // Returns here if the screen is gone, so the cursor does not advance
                            // and the remaining files are not sent.
                            if(getActivity()==null ||getActivity().isFinishing())return;
                            hideProgress();
                            RespXyqImg mRespBBSImg = (RespXyqImg) responseObj;
                            if (mRespBBSImg.isResult()) {
                               String str_head_url = mRespBBSImg.getDataList().get(0).getPicUrl();
                                // New single-element lists are made on each success, so after the
                                // chain only the last uploaded picture remains: if files 1 and 3
                                // succeed, sure_urls holds file 3's URL.
                                sure_bitmaps = new ArrayList<Bitmap>();
                                sure_urls=new ArrayList<String>();
                                sure_bitmaps.add(bitmaps.get(uppostion));
                                sure_urls.add(str_head_url);
                                img.setImageBitmap(bitmaps.get(uppostion));
                            } else {
                                toast(mRespBBSImg.getMsg());
                            }
                            // The cursor moves on whether the server accepted the file or not, so
                            // a rejected picture does not stop the rest.
                            uppostion++;
                            if(uppostion<count){
                                makeHeadRequest(files,bitmaps);
                            }

                        }


                        @Override
                        public void onFailure(Object reasonObj) {
                            hideProgress();
                            toast(reasonObj.toString());
                            // A network failure is also skipped past, so the remaining files still
                            // upload.
                            uppostion++;
                            if(uppostion<count){
                                makeHeadRequest(files,bitmaps);
                            }
                        }
                    }, RespXyqImg.class);
        }
    }


    public static AddXyqFragment newInstance() {
        AddXyqFragment fragment = new AddXyqFragment();
        return fragment;
    }

    /**
     * "2" means keyboard mode with the emoji pager hidden; any other value means the emoji pager
     * is showing.
     */
    private String flag = "2";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is set before onCreateView, which hands off to BaseFragment to build the
        // view.
        layout = R.layout.wishdialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected void initView(View view) {

        et_area = (TextView) view.findViewById(R.id.et_area);
        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);

        rl_photo_import = (LinearLayout) view.findViewById(R.id.rl_photo_import);
        rl_photo_import.setOnClickListener(this);
        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(this);
        et_content = (EmojiEditText) view.findViewById(R.id.et_content);
        btn_type = (Button) view.findViewById(R.id.btn_type);
        btn_type.setOnClickListener(this);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // 表情布局
        // 表情列表
        expressionViewpager = (ViewPager) view.findViewById(R.id.vPager);
        // The height fits three rows of emojis plus 60 pixels of padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                3 * ZFiveApplication.emojiSize + 15 * 4);
        expressionViewpager.setLayoutParams(params);
        Map<String, Emoji> qq_emojis = EmojiHelper.qq_emojis;
        allEmojis = new ArrayList<Emoji>();
        // The map values are collected and sorted so the emoji order follows Emoji's ordering
        // rather than the map's iteration order.
        for (Object key : qq_emojis.keySet()) {
            allEmojis.add(qq_emojis.get(key));
        }
        Collections.sort(allEmojis);
        // 初始化表情viewpager
        List<View> views = new ArrayList<View>();
        View gv1 = getGridChildView(1, allEmojis);
        View gv2 = getGridChildView(2, allEmojis);
        View gv3 = getGridChildView(3, allEmojis);
        View gv4 = getGridChildView(4, allEmojis);
        View gv5 = getGridChildView(5, allEmojis);
        View gv6 = getGridChildView(6, allEmojis);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        views.add(gv5);
        views.add(gv6);
        mExpressionPagerAdapter = new ExpressionPagerAdapter(views);
        expressionViewpager.setAdapter(mExpressionPagerAdapter);
        expressionViewpager.setVisibility(View.GONE);
        // Starts with the application's default area until a location arrives.
        str_area =ZFiveApplication.areas;
    }

    /**
     * Page i gets emojis 20*(i-1) up to 20*i from the sorted list, so page 3 shows indexes 40 to
     * 59. The list must hold at least 120 entries, or subList throws. An index outside 1 to 6
     * yields an empty page.
     */
    private View getGridChildView(int i, List<Emoji> allEmojis) {
        View view = View.inflate(getActivity(), R.layout.expression_gridview,
                null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<Emoji> emojis = new ArrayList<Emoji>();
        if (i == 1) {
            List<Emoji> list1 = emojis;
            list1.addAll(allEmojis.subList(0, 20));
        } else if (i == 2) {
            emojis.addAll(allEmojis.subList(20, 40));
        } else if (i == 3) {
            emojis.addAll(allEmojis.subList(40, 60));
        } else if (i == 4) {
            emojis.addAll(allEmojis.subList(60, 80));
        } else if (i == 5) {
            emojis.addAll(allEmojis.subList(80, 100));
        } else if (i == 6) {
            emojis.addAll(allEmojis.subList(100, 120));
        }
        EmojiAdatper mGvAdapter = new EmojiAdatper(emojis, this);
        gv.setAdapter(mGvAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        String loc_str_city = GDUtils.city; // 拿到城市
        String loc_str_area = GDUtils.county; // 拿到区域
        // An empty cached city means there is no earlier fix, so this screen starts its own AMap
        // request.
        if (loc_str_city.equals(""))  {
            initLocation();
            startLocation();
        }else {
            // The "@" sentinel makes the cached values copy only once, so an area the user already
            // picked is not overwritten when the fragment starts again.
            if(longitud.equals("@")){
                longitud = GDUtils.longitud; // 拿到经纬度
                latitude = GDUtils.latitude; // 拿到经纬度
                loc_are=loc_str_city + "." + loc_str_area;
                str_area = loc_are;
                et_area.setText(loc_are);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping in onStop keeps the client from updating the view while the screen is hidden;
        // onDestroy releases it.
        stopLocation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login id is read once here and reused by every InsertXyq call.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    /**
     * Sends the post; every caller in this class passes an empty string as agent.
     */
    private void InsertXyq(String agent,String pic_desc,String pic_url,String area,String longitud,String latitude) {
        RequestCenter.newInstance().TYPE_InsertXyq(getActivity(), loginId,agent,pic_desc, pic_url,area,longitud,latitude,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        hideProgress();
                        mBaseRespBean = (BaseRespBean) responseObj;
                        if(mBaseRespBean==null){
                            toast("数据解析错误");
                            return;
                        }
                        if (mBaseRespBean.isResult()) {
                            // When the server reports that points were added, user info is
                            // refreshed through EventBus and the server's message is shown instead
                            // of the generic success text.
                            if (mBaseRespBean.isPonit_add()) {
                                EventBus.getDefault().post(new UserInfoSucess(null));
                                toast(mBaseRespBean.getMsg());
                            }else {
                                toast("发布成功");
                            }
                            // Listeners for AddXySucess can reload, and finishing the activity
                            // closes both tabs.
                            EventBus.getDefault().post(new AddXySucess(""));
                            getActivity().finish();
                        } else {
                            toast(mBaseRespBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        toast(reasonObj.toString());
                    }
                }, BaseRespBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:

                // The trimmed text must be non-empty and at least five characters long: "hello"
                // passes, "hi" is rejected.
                str_content = et_content.getText().toString().trim();
                if (!str_content.equals("")) {
                    if(str_content.length()>=5){
                        // The area is sent with one leading "@"; the check stops repeated submits
                        // from adding more.
                        if (!str_area.startsWith("@")) str_area = "@"+str_area;
                        // Only the first URL is sent, which is the last successfully uploaded
                        // picture.
                        if (sure_urls!=null&&sure_urls.size()>0) {
                            InsertXyq("",str_content,sure_urls.get(0),str_area,longitud,latitude);
                        }else {
                            InsertXyq("",str_content,"",str_area,longitud,latitude);
                        }
                    }else {
                        toast("发布内容太少啦，请多输入点内容后发布吧");
                    }

                } else {
                    toast("请输入许愿内容");
                }
                break;
            case R.id.rl_photo_import:
                PictureSelectorUtil.PictureSelectorXy(this);
                break;
            case R.id.img:
                if (sure_bitmaps!=null&&sure_bitmaps.size()>0) {
                    DialogImageBrowser imageBroswer = new DialogImageBrowser(getActivity(), 0, sure_bitmaps);
                    imageBroswer.show();
                    break;
                }
                // without an uploaded image, falls through to the area picker
            case R.id.ll_area:
                DialogArea dialogArea = new DialogArea(getActivity(), loc_are, this);
                dialogArea.show();
                break;
            case R.id.btn_type:
                // Switching back to keyboard mode: after 100 ms the keyboard is shown and the
                // emoji pager hidden.
                if (!flag.equals("2")) {
                    btn_type.setBackgroundResource(R.drawable.icon_chat);
                    flag = "2";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager keyboard = (InputMethodManager) getActivity()
                                    .getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(et_content, 2);
                            expressionViewpager.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    // Switching to emoji mode: after 100 ms the keyboard is hidden and the pager
                    // shown. The pager is made visible even when there is no decor view or window
                    // token.
                    btn_type.setBackgroundResource(R.drawable.icon_keyboard);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View v = getActivity().getWindow().peekDecorView();
                            if (v != null && v.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                expressionViewpager.setVisibility(View.VISIBLE);
                            }
                            expressionViewpager.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    // Any value other than "2" marks emoji mode.
                    flag = "2014052600006128";
                }
                break;


            default:
                break;
        }
    }
    private AMapLocationClientOption locationOption;
    private String latitude = "@";

    private String loc_are="";
    /**
     * Builds the client with GDUtils' default options and the listener below; startLocation needs
     * this to have run first.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位参数
        locationOption = GDUtils.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    private void startLocation() {
        locationClient.startLocation();
    }

    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Setting the client to null makes a later stopLocation or destroyLocation call do nothing.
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
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                // Only the first successful fix is applied; later updates leave the coordinates
                // and the chosen area alone.
                if(longitud.equals("@")){
                    longitud = amapLocation.getLongitude() + ""; // 拿到经纬度
                    latitude = amapLocation.getLatitude() + ""; // 拿到经纬度
                    // Without a city name, the application's default area is used, while the
                    // coordinates are still kept.
                    if(amapLocation.getCity()!=null){
                        loc_are = amapLocation.getCity() + "." + amapLocation.getDistrict();
                    }else {
                        loc_are = ZFiveApplication.areas;
                    }
                    str_area = loc_are;
                    et_area.setText(loc_are);
                }
            } else {
                // On failure the coordinates stay "@" and the area falls back to the application
                // default.
                str_area =ZFiveApplication.areas;
                et_area.setText(str_area);
                toast("定位失败");
                //定位失败
            }
        }
    };

    private AMapLocationClient locationClient = null;
    /**
     * "@" stands for an unknown longitude until a fix or a cached value replaces it.
     */
    private String longitud = "@";
    private String str_area =ZFiveApplication.areas;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }


    @Override
    public void onEmojiClick(Emoji emoji) {
        et_content.insertEmoji(emoji);
    }

    @Override
    public void onDelete() {
        et_content.delete();
    }

    @Override
    public void areaCallback(String content) {
        // The dialog's placeholder text shown while locating is not a real area, so the
        // application default is used instead.
        if(content.equals("正在定位..."))
        {
            str_area = ZFiveApplication.areas;
        }else {
            str_area = content;
        }
        et_area.setText(str_area);
    }

    /**
     * Each list holds at most one entry, replaced on every successful upload; the image browser
     * and submit read them.
     */
    private ArrayList<Bitmap> sure_bitmaps = new ArrayList<Bitmap>();
    private ArrayList<String> sure_urls= new ArrayList<String>();
    /**
     * Cursor into files and bitmaps, shared by makeHeadRequest and its callbacks.
     */
    int uppostion=0;
}
