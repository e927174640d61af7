/*
 * Builds a side menu of tappable icon grids and a user header, filling the menu either from a
 * server menu request or from a fixed category download. When the view is created with a network
 * connection, GetSystemSet asks RequestCenter for the menu and appends one titled section per
 * returned entry to ll_content0, each laid out by setTableLayout2 and setItemLayout2. With no
 * network, or when the request fails or returns nothing usable, ll_content01 is shown instead and
 * DataGetTask loads a LeftCateBean whose six lists fill six fixed containers through
 * setTableLayout and setItemLayout. Every tile gets a listener that opens a web page or switches
 * on the tile name to start an activity, and all of them share the one mIntent. The header (name,
 * points, level, avatar) is refreshed in onResume, after a login started with request code 1000,
 * and by HeadModifySucess events.
 */
package com.torlevo.five.ui.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.LeftCateBean;
import com.torlevo.five.model.resp.RespSystemSet;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.MianxiangActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.ui.guanyinTx.ZGuanyiTxActivity;
import com.torlevo.five.ui.lingfu.ZLingfuActivity;
import com.torlevo.five.ui.nameTx.MakeNameActivity;
import com.torlevo.five.ui.nameTx.NameJingxuanActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.ui.starlove.shengxiao.ZShengxiaoActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starlove.xuexing.ZXuexingActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.DataLeft;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Fragment for the side menu; it owns two alternative content areas and a header, and handles
 * clicks on the header and on the button that earns points. The views set in initView must exist
 * before onViewCreated runs, because that method switches the visibility of ll_content0 and
 * ll_content01 right away.
 */
@SuppressLint("NewApi")
public class LeftFragment extends BaseFragment implements OnClickListener {
    /**
     * Holds the sections built from the server response; the offline path hides it and
     * GetSystemSet appends to it.
     */
    private LinearLayout ll_content0;
    /**
     * Six category lists from the offline LeftCateBean, one per fixed container; setTableLayout
     * pads them in place with blank entries.
     */
    ArrayList<LeftCateBean.LeftCate> cateList1;
    ArrayList<LeftCateBean.LeftCate> cateList2;
    ArrayList<LeftCateBean.LeftCate> cateList3;
    ArrayList<LeftCateBean.LeftCate> cateList4;
    ArrayList<LeftCateBean.LeftCate> cateList5;
    ArrayList<LeftCateBean.LeftCate> cateList6;


    /**
     * Holds the six fixed containers used by the offline path; it is shown whenever the server
     * menu is not.
     */
    private LinearLayout ll_content01;
    /**
     * The first of the six fixed containers, filled from cateList1; ll_content2 to ll_content6
     * take cateList2 to cateList6 in order.
     */
    private LinearLayout ll_content;
    private LinearLayout ll_content2;
    private LinearLayout ll_content3;
    private LinearLayout ll_content4;
    private LinearLayout ll_content5;
    private LinearLayout ll_content6;

    private RelativeLayout mlogo;
    private LayoutParams mNameParams;
    private ViewGroup.LayoutParams lineParams;
    private LinearLayout ll_point;
    private LayoutInflater mInflater;
    private ArrayList<RespSystemSet.SystemSet> dataList;
    private RespSystemSet mRespSystemSet;
    private RelativeLayout rl_title;
    LeftCateBean mLeftCateBean;
    /**
     * Screen width in pixels, set in onCreateView; each tile is a square of a quarter of it.
     */
    private int screenW;
    /**
     * One Intent reused by every tile click, so extras put by an earlier click (for example "type"
     * or "time") stay on it for later launches unless a later click overwrites them.
     */
    Intent mIntent = new Intent();
    private View mCurrentView;
    /**
     * Last login id read from the application; 0 is treated as logged out everywhere in this
     * class.
     */
    private int loginId;
    public ImageView head_img;
    public TextView tv_userName;
    public TextView points;
    public TextView btn_get;
    public TextView tv_level;
    LayoutInflater mLayoutInflater;

    /**
     * Shows a progress indicator and requests the menu; the callback either builds server sections
     * or falls back to the offline download. Sections are appended, never cleared, so each
     * successful call with data adds another full set under ll_content0.
     */
    public void GetSystemSet() {
        showProgress("");
        RequestCenter.newInstance().SystemSet(getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // Drops the result when the host activity is gone or finishing, so no view is
                // touched after the screen closes; the progress indicator is left as it is in that
                // case.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespSystemSet = (RespSystemSet) obj;
                // A null parsed response counts as a parse error: the offline area is shown, the
                // download starts if nothing was loaded yet, and a toast is shown.
                if (mRespSystemSet == null) {
                    ll_content0.setVisibility(View.GONE);
                    ll_content01.setVisibility(View.VISIBLE);
                    if (mLeftCateBean == null) {
                        new DataGetTask().execute("");
                    }
                    toast("数据解析错误");
                } else {
                    // A response whose result flag is false takes the same fallback as a failure,
                    // without the toast.
                    if (mRespSystemSet.isResult()) {
                        dataList = mRespSystemSet.getDataList();
                        // An empty or missing data list also falls back, because there would be no
                        // section to show.
                        if (dataList == null || dataList.size() <= 0) {
                            ll_content0.setVisibility(View.GONE);
                            ll_content01.setVisibility(View.VISIBLE);
                            if (mLeftCateBean == null) {
                                new DataGetTask().execute("");
                            }

                        } else {
                            // For each returned entry, inflates a section with its trimmed name as
                            // the title and a grid of its menu items; for example, three entries
                            // give three titled sections stacked in the order returned.
                            for (int i = 0; i < dataList.size(); i++) {
                                String name = dataList.get(i).getName().trim();
                                ArrayList<RespSystemSet.Menu> infoList = dataList.get(i).getMenu();
                                LinearLayout oneLeftll = (LinearLayout) mInflater.inflate(R.layout.fragment_leftview_item, null);
                                // This local name hides the field of the same name; it refers to
                                // the grid container inside the inflated section, while the field
                                // is reached through LeftFragment.this below.
                                LinearLayout ll_content0 = (LinearLayout) oneLeftll.findViewById(R.id.ll_content);
                                TextView tv_name = (TextView) oneLeftll.findViewById(R.id.tv_name);
                                tv_name.setText(name);
                                setTableLayout2(ll_content0, infoList);
                                LeftFragment.this.ll_content0.addView(oneLeftll);
                            }
                        }
                    } else {
                        ll_content0.setVisibility(View.GONE);
                        ll_content01.setVisibility(View.VISIBLE);
                        if (mLeftCateBean == null) {
                            new DataGetTask().execute("");
                        }
                    }
                }
            }

            // On request failure the offline area is shown and the download starts only if no
            // LeftCateBean has been loaded yet.
            @Override
            public void onFailure(Object obj) {
                ll_content0.setVisibility(View.GONE);
                ll_content01.setVisibility(View.VISIBLE);
                if (mLeftCateBean == null) {
                    new DataGetTask().execute("");
                }
            }
        }, RespSystemSet.class);
    }


    /**
     * Chooses R.layout.left through the inherited layout field, caches an inflater for the server
     * sections, and subscribes to EventBus.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.left;
        mInflater = LayoutInflater.from(getActivity());
        // Checking first keeps the fragment from registering twice with the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }


    /**
     * Receives HeadModifySucess on the main thread and reloads the round avatar from the URL
     * carried in getMsg(); head_img must already be bound.
     */
    @Subscribe
    public void onEventMainThread(HeadModifySucess user) {
        BitmapHelp.loadCircle(this, user.getMsg(), head_img);
    }

    /**
     * Unsubscribes before the base teardown so the bus no longer delivers avatar events to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Lets the base class inflate the view and records the screen width that setItemLayout and
     * setItemLayout2 use to size tiles.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,
                             android.os.Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        mCurrentView = super.onCreateView(inflater, container, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        return mCurrentView;
    }

    /**
     * Prepares the shared divider parameters and picks the server path or the offline path from
     * the current connectivity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNameParams = new LayoutParams(LayoutParams.MATCH_PARENT, FunctionUtil.dip2px(getActivity(), 35));
        // One pixel tall, full width: setHorizontalSplit uses these for every row divider, so they
        // must be set before any grid is built.
        lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // With a connection the server area is shown and filled by GetSystemSet; without one the
        // offline area is shown and filled by DataGetTask.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            ll_content0.setVisibility(View.VISIBLE);
            ll_content01.setVisibility(View.GONE);
            GetSystemSet();
        } else {
            ll_content0.setVisibility(View.GONE);
            ll_content01.setVisibility(View.VISIBLE);
            // The download runs only while mLeftCateBean is null; after a successful load the
            // fallback paths do not start it again.
            if (mLeftCateBean == null) {
                new DataGetTask().execute("");
            }

        }
    }

    /**
     * Refreshes the header from values stored by the application: name, points, level and avatar
     * when logged in, and hidden point fields with the default avatar when not.
     */
    private void GetCurrentUser() {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            try {
                String nickName = ZFiveApplication.getInstance().getNickName(getActivity());
                // An empty stored nickname shows the fixed default name instead.
                if (nickName.equals("")) {
                    tv_userName.setText("占友");
                } else {
                    tv_userName.setText(nickName);
                }
                ll_point.setVisibility(View.VISIBLE);
                points.setVisibility(View.VISIBLE);
                tv_level.setVisibility(View.VISIBLE);
                int point = ZFiveApplication.getInstance().getPoint(getActivity());
                int goldCoin = ZFiveApplication.getInstance().getGoldCoin(getActivity());
                String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
                points.setText(point + "");
                // The level shown is derived from points plus gold coins; for example 120 points
                // and 30 coins pass 150 to getLV.
                FunctionUtil.getLV(point + goldCoin, tv_level);
                if (!headUrl.equals("")) {
                    BitmapHelp.loadCircle(this, headUrl, head_img);
                }
            } catch (Exception e) {
                btn_get.setOnClickListener(this);
                return;
            }

        } else {
            // Logged out: the point row, point count and level are hidden and the avatar is reset
            // to the default drawable; the user name text is left as it was.
            ll_point.setVisibility(View.GONE);
            points.setVisibility(View.GONE);
            tv_level.setVisibility(View.GONE);
            head_img.setImageDrawable(LeftFragment.this.getResources().getDrawable(R.drawable.default_head_head));
        }
    }

    /**
     * Runs the header refresh each time the fragment resumes, so changes made on other screens
     * (login, points) show when the menu comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetCurrentUser();
    }

    /**
     * Fallback for tile names with no dedicated case: opens NormalFragmentActivity with the name
     * as the "flag" extra. Nothing happens unless the host activity is an AndActivity.
     */
    private void gotoActivity(String activityId) {
        if (getActivity() != null && getActivity() instanceof AndActivity) {
            Intent any = new Intent();
            any.putExtra("flag", activityId);
            any.setClass(getActivity(), NormalFragmentActivity.class);
            getActivity().startActivity(any);
        }
    }

    public void onStop() {

        super.onStop();

    }


    /**
     * Handles the two header controls; both start LoginActivity for request code 1000 when no user
     * is logged in, which onActivityResult later handles.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logged in, this button opens IntegralTask2; logged out, it asks for login first.
        if (id == R.id.btn_get) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            if (loginId != 0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), IntegralTask2.class);
                startActivity(intent);
            } else {
                startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
            }
        } else if (id == R.id.mlogo) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            if (loginId == 0) {
                startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);

            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof AndActivity) {
                    AndActivity mDayMeiyitjActivity = (AndActivity) activity;
                    mDayMeiyitjActivity.sm.showMenu();
                }
            }
        }
    }

    /**
     * After a login attempt (request code 1000) rebuilds the header the same way GetCurrentUser
     * does; other request codes are ignored. The result code is not checked, so the login id alone
     * decides which branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            // The point views are made visible first and then hidden again by the else branch if
            // the user is still logged out.
            ll_point.setVisibility(View.VISIBLE);
            points.setVisibility(View.VISIBLE);
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            if (loginId != 0) {
                try {
                    String nickName = ZFiveApplication.getInstance().getNickName(getActivity());
                    if (nickName.equals("")) {
                        tv_userName.setText("占友");
                    } else {
                        tv_userName.setText(nickName);
                    }
                    ll_point.setVisibility(View.VISIBLE);
                    points.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    int point = ZFiveApplication.getInstance().getPoint(getActivity());
                    int goldCoin = ZFiveApplication.getInstance().getGoldCoin(getActivity());
                    String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
                    points.setText(point + "");
                    FunctionUtil.getLV(point + goldCoin, tv_level);
                    if (!headUrl.equals("")) {
                        BitmapHelp.loadCircle(this, headUrl, head_img);
                    }
                } catch (Exception e) {
                    // Any failure while reading user data leaves the header as far as it got and
                    // returns.
                    return;
                }

            } else {
                // Still logged out after the login screen: the point views are hidden; unlike
                // GetCurrentUser the avatar is not reset here.
                ll_point.setVisibility(View.GONE);
                points.setVisibility(View.GONE);
                tv_level.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the header controls and the content containers and attaches this fragment as click
     * listener for the two header controls.
     */
    protected void initView(View view) {
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        head_img = (ImageView) view.findViewById(R.id.head_img);
        mlogo = (RelativeLayout) view.findViewById(R.id.mlogo);
        btn_get = (TextView) view.findViewById(R.id.btn_get);
        points = (TextView) view.findViewById(R.id.points);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        mlogo.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        ll_content0 = (LinearLayout) view.findViewById(R.id.ll_content0);
        ll_content01 = (LinearLayout) view.findViewById(R.id.ll_content01);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_content2 = (LinearLayout) view.findViewById(R.id.ll_content2);
        ll_content3 = (LinearLayout) view.findViewById(R.id.ll_content3);
        ll_content4 = (LinearLayout) view.findViewById(R.id.ll_content4);
        ll_content5 = (LinearLayout) view.findViewById(R.id.ll_content5);
        ll_content6 = (LinearLayout) view.findViewById(R.id.ll_content6);
        // From API 19 on, the title bar is padded down by the status bar height; older versions
        // get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rl_title.setPadding(0, FunctionUtil.getStatusBarHeight(getActivity()), 0, 0);
        } else {
            rl_title.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 一组菜单
     */
    public void setTableLayout(LinearLayout containerView, ArrayList<LeftCateBean.LeftCate> cateList) {
        // Offline grid builder: pads cateList with blank entries to a multiple of four, lays them
        // out four per row with dividers, and replaces the content of containerView with the
        // table.
        TableLayout ll = new TableLayout(getActivity());
        // Padding works in steps: a remainder of 1 gets three blanks, 2 gets two and 3 gets one,
        // so only one step fires; for example 5 items become 8 (two full rows) and 6 become 8. The
        // list passed in is changed, so a second call on it adds nothing.
        if (cateList.size() % 4 == 1) {
            LeftCateBean leftCateBean = new LeftCateBean();
            leftCateBean.getClass();
            // LeftCate is an inner class, so each blank needs an enclosing LeftCateBean instance
            // to be created from.
            LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
            leftCate.setName("");
            cateList.add(leftCate);
            LeftCateBean leftCateBean1 = new LeftCateBean();
            leftCateBean1.getClass();
            LeftCateBean.LeftCate leftCate1 = leftCateBean1.new LeftCate();
            leftCate1.setName("");
            cateList.add(leftCate1);
            LeftCateBean leftCateBean2 = new LeftCateBean();
            leftCateBean2.getClass();
            LeftCateBean.LeftCate leftCate2 = leftCateBean2.new LeftCate();
            leftCate2.setName("");
            cateList.add(leftCate2);
            Log.d("title_catelist", "onPostExecute: " + cateList);
        }

        if (cateList.size() % 4 == 2) {
            LeftCateBean leftCateBean = new LeftCateBean();
            leftCateBean.getClass();
            LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
            leftCate.setName("");
            cateList.add(leftCate);
            LeftCateBean leftCateBean1 = new LeftCateBean();
            leftCateBean1.getClass();
            LeftCateBean.LeftCate leftCate1 = leftCateBean1.new LeftCate();
            leftCate1.setName("");
            cateList.add(leftCate1);
        }
        if (cateList.size() % 4 == 3) {
            LeftCateBean leftCateBean = new LeftCateBean();
            leftCateBean.getClass();
            LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
            leftCate.setName("");
            cateList.add(leftCate);
        }
        // rowLayout starts null and is set at i = 0, the first index where i % 4 == 0, before
        // setItemLayout uses it. An empty list builds no rows and leaves only the closing divider.
        LinearLayout rowLayout = null;
        int columns = 4;
        for (int i = 0; i < cateList.size(); i++) {

            // Each fourth item starts a new row, with a divider above every row but the first; for
            // 8 items this gives row, divider, row, then the closing divider below.
            if (i % columns == 0) {
                if (i != 0) {
                    setHorizontalSplit(ll);
                }
                rowLayout = getRowLayout(ll);
            }
            setItemLayout(i, columns, rowLayout, cateList, View.VISIBLE);
        }
        setHorizontalSplit(ll);
        // setCustomView clears the container first, so the container ends up holding only this
        // table.
        setCustomView(containerView, ll);
    }

    /**
     * Server grid builder, the same as setTableLayout but for RespSystemSet.Menu items, with
     * setItemLayout2 building each cell; the list passed in is padded in place the same way.
     */
    public void setTableLayout2(LinearLayout containerView, ArrayList<RespSystemSet.Menu> infoList) {
        TableLayout ll = new TableLayout(getActivity());

        // A remainder of 1 adds three blank menus, 2 adds two and 3 adds one; for example 7 items
        // become 8.
        if (infoList.size() % 4 == 1) {
            RespSystemSet respSystemSet = new RespSystemSet();
            respSystemSet.getClass();
            // Menu is created without an enclosing instance, so the RespSystemSet objects made
            // beside each blank are not used to build it.
            RespSystemSet.Menu menu = new RespSystemSet.Menu();
            menu.setName("");
            infoList.add(menu);
            RespSystemSet respSystemSet1 = new RespSystemSet();
            respSystemSet1.getClass();
            RespSystemSet.Menu menu1 = new RespSystemSet.Menu();
            menu1.setName("");
            infoList.add(menu1);
            RespSystemSet respSystemSet2 = new RespSystemSet();
            respSystemSet2.getClass();
            RespSystemSet.Menu menu2 = new RespSystemSet.Menu();
            menu2.setName("");
            infoList.add(menu2);
        }

        if (infoList.size() % 4 == 2) {
            RespSystemSet respSystemSet = new RespSystemSet();
            respSystemSet.getClass();
            RespSystemSet.Menu menu = new RespSystemSet.Menu();
            menu.setName("");
            infoList.add(menu);
            RespSystemSet respSystemSet1 = new RespSystemSet();
            respSystemSet1.getClass();
            RespSystemSet.Menu menu1 = new RespSystemSet.Menu();
            menu1.setName("");
            infoList.add(menu1);
        }
        if (infoList.size() % 4 == 3) {
            RespSystemSet respSystemSet = new RespSystemSet();
            respSystemSet.getClass();
            RespSystemSet.Menu menu = new RespSystemSet.Menu();
            menu.setName("");
            infoList.add(menu);
        }
        LinearLayout rowLayout = null;
        int columns = 4;
        for (int i = 0; i < infoList.size(); i++) {
            if (i % columns == 0) {
                if (i != 0) {
                    setHorizontalSplit(ll);
                }
                rowLayout = getRowLayout(ll);
            }
            setItemLayout2(i, columns, rowLayout, infoList, View.VISIBLE);
        }
        setHorizontalSplit(ll);
        setCustomView(containerView, ll);
    }

    /**
     * 设置表格内一个格子的布局
     *
     * @param position   位置索引
     * @param columns    列数
     * @param rowLayout  行viewgroup
     * @param cateList   显示的内容列表
     * @param visibility visibility
     */
    @SuppressLint("WrongConstant")
    private void setItemLayout(int position, int columns,
                               LinearLayout rowLayout, ArrayList<LeftCateBean.LeftCate> cateList, int visibility) {
        // Builds one offline tile (icon over label) in a square cell, attaches its click handling,
        // and adds it to the row with a vertical divider after every column but the last.
        if (cateList == null) {
            return;
        }
        LeftCateBean.LeftCate leftCate = cateList.get(position);
        LinearLayout itemLayout = new LinearLayout(getActivity());
        // The cell is a square of a quarter of the screen width; on a 1080 pixel wide screen each
        // tile is 270 by 270 pixels, so four fill a row.
        LayoutParams rowLayoutParams = new LayoutParams(screenW / 4, screenW / 4);
        LayoutParams IVLayouParams = new LayoutParams(FunctionUtil.dip2px(getActivity(), 50), FunctionUtil.dip2px(getActivity(), 50));
        Resources activityRes = getResources();
        int resourId = R.drawable.icon_my_wish;
        // The icon is looked up by the drawable name stored in the entry; with no name the
        // icon_my_wish drawable is used.
        if (leftCate.getIcon() != null && !leftCate.getIcon().equals("")) {
            resourId = activityRes.getIdentifier(leftCate.getIcon(), "drawable", getActivity().getPackageName());
        }
        ImageView contentImageView = new ImageView(getActivity());
        IVLayouParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentImageView.setLayoutParams(IVLayouParams);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setLayoutParams(rowLayoutParams);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // The view id is the index within this list, so tiles in different sections share ids.
        itemLayout.setId(position);
        // Blank padding tiles, whose name is empty, get no pressed background and no icon, so they
        // show as empty cells.
        if (!leftCate.getName().equals("")) {
            itemLayout.setBackgroundResource(R.drawable.btn_ok_trans);
            contentImageView.setBackgroundResource(resourId);
        }
        // The listener is attached to blank tiles as well; it ignores their clicks because their
        // name is empty.
        itemOnclickNoNet(leftCate, itemLayout);
        itemLayout.addView(contentImageView);
        TextView textView = new TextView(getActivity());
        textView.setTextColor(0xFF3E3E3E);
        textView.setPadding(0, FunctionUtil.dip2px(getActivity(), 6), 0, 0);

        // The 13dp size is first converted to pixels and then passed as a pixel size, so the text
        // scales with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(getActivity(), 13));
        textView.setGravity(Gravity.CENTER);
        textView.setText(leftCate.getName());
        itemLayout.addView(textView);
        rowLayout.addView(itemLayout);
        // Divider after columns 0, 1 and 2 of a row; the fourth column, where position % 4 == 3,
        // gets none.
        if (position % columns != columns - 1) {
            ImageView split = new ImageView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            split.setBackgroundColor(0xFFF3F3F1);
            rowLayout.addView(split, params);
            split.setVisibility(visibility);
        }
        itemLayout.setVisibility(visibility);
    }

    /**
     * Click handling for offline tiles: a fixed set of names opens WebActivity2 with the entry's
     * link, other names pick an activity in the switch, and unknown names go to gotoActivity.
     */
    private void itemOnclickNoNet(LeftCateBean.LeftCate leftCate, LinearLayout itemLayout) {
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!leftCate.getName().equals("")) {
                    String str = leftCate.getName();
                    // These names are routed to a web page by name, whatever link the entry
                    // carries.
                    if (str.equals("吕祖灵签") || str.equals("标准三围") || str.equals("标准体重") || str.equals("大师灵签") ||
                            str.equals("天后灵签") || str.equals("风水测算") || str.equals("手相预测")) {
                        String url = leftCate.getLink();
                        // Concatenating with "" turns a null link into the text "null".
                        mIntent.putExtra("url", url + "");
                        mIntent.putExtra("title", str);
                        mIntent.setClass(getActivity(), WebActivity2.class);
                        getActivity().startActivity(mIntent);
                    } else {
                        switch (str) {
                            case "老黄历":
                                mIntent.putExtra("time", TimeUtil.GetNowDate());
                                mIntent.setClass(getActivity(), WnlActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "好名精选":
                                mIntent.setClass(getActivity(), NameJingxuanActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "开运灵符":
                                // This tile needs a logged-in user; otherwise LoginActivity is
                                // started (not for a result) and a toast asks the user to log in.
                                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                                if (loginId != 0) {
                                    mIntent.setClass(getActivity(), ZLingfuActivity.class);
                                    getActivity().startActivity(mIntent);
                                } else {
                                    getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                                    toast("请先登录^_^");
                                }
                                break;
                            case "起名大师":
                                mIntent.setClass(getActivity(), MakeNameActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "观音灵签":
                                //观音灵签
                                mIntent.putExtra("type", "gylq");
                                mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
                                startActivity(mIntent);
                                break;
                            case "关帝灵签":
                                //关帝灵签
                                mIntent.putExtra("type", "gdlq");
                                mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
                                startActivity(mIntent);
                                break;
                            case "星座配对":
                                mIntent.setClass(getActivity(), ZStarloveActivity.class);
                                startActivity(mIntent);
                                break;
                            case "生肖配对":
                                mIntent.setClass(getActivity(), ZShengxiaoActivity.class);
                                startActivity(mIntent);
                                break;
                            case "星座分析":
                                mIntent.setClass(getActivity(), StarFeatureActivity.class);
                                mIntent.putExtra("type", "星座分析");
                                startActivity(mIntent);
                                break;
                            case "星座详解":
                                mIntent.setClass(getActivity(), StarFeatureActivity.class);
                                mIntent.putExtra("type", "星座详解");
                                startActivity(mIntent);
                                break;
                            case "深度剖析":
                                mIntent.setClass(getActivity(), StarDetailActivity.class);
                                startActivity(mIntent);
                                break;
                            case "面相分析":
                                mIntent.setClass(getActivity(), MianxiangActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            default:
                                // Names with no case here, including the one that opens
                                // ZXuexingActivity in the server handler, go to
                                // NormalFragmentActivity through gotoActivity.
                                gotoActivity(str);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one server tile with the same size, layout and dividers as setItemLayout, but loads
     * the icon by address through BitmapHelp with loading_img shown as the placeholder.
     */
    private void setItemLayout2(int position, int columns,
                                LinearLayout rowLayout, ArrayList<RespSystemSet.Menu> infoList, int visibility) {
        if (infoList == null) {
            return;
        }
        RespSystemSet.Menu info = infoList.get(position);
        LinearLayout itemLayout = new LinearLayout(getActivity());
        LayoutParams rowLayoutParams = new LayoutParams(screenW / 4, screenW / 4);
        LayoutParams IVLayouParams = new LayoutParams(FunctionUtil.dip2px(getActivity(), 50),
                FunctionUtil.dip2px(getActivity(), 50));
        ImageView contentImageView = new ImageView(getActivity());
        IVLayouParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentImageView.setLayoutParams(IVLayouParams);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setLayoutParams(rowLayoutParams);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setId(position);
        // Blank padding menus get no background and no icon request.
        if (!info.getName().equals("")) {
            itemLayout.setBackgroundResource(R.drawable.btn_ok_trans);
            BitmapHelp.loadingPicResId(LeftFragment.this, info.getIcon(), contentImageView, R.drawable.loading_img);
        }
        // Attaches the server click handling, which also ignores blank tiles.
        itemOnclick(info, itemLayout);
        itemLayout.addView(contentImageView);
        TextView textView = new TextView(getActivity());
        textView.setTextColor(0xFF3E3E3E);
        textView.setPadding(0, FunctionUtil.dip2px(getActivity(), 6), 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(getActivity(), 13));
        textView.setGravity(Gravity.CENTER);
        textView.setText(info.getName());
        itemLayout.addView(textView);
        rowLayout.addView(itemLayout);
        if (position % columns != columns - 1) {
            ImageView split = new ImageView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            split.setBackgroundColor(0xFFF3F3F1);
            rowLayout.addView(split, params);
            split.setVisibility(visibility);
        }
        itemLayout.setVisibility(visibility);
    }

    /**
     * Click handling for server tiles: any non-empty link opens WebActivity2 with that link and
     * the tile name as the title; only tiles without a link are routed by name.
     */
    private void itemOnclick(RespSystemSet.Menu info, LinearLayout itemLayout) {
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!info.getName().equals("")) {
                    String str = info.getName();
                    // A link takes priority over the name, so a named entry such as the almanac
                    // opens the web page whenever the server sends a link for it.
                    if (!(info.getLink() == null || info.getLink().equals(""))) {
                        String urlnew = info.getLink();
                        mIntent.putExtra("url", urlnew + "");
                        mIntent.putExtra("title", str);
                        mIntent.setClass(getActivity(), WebActivity2.class);
                        getActivity().startActivity(mIntent);
                    } else {
                        switch (str) {
                            case "老黄历":
                                mIntent.putExtra("time", TimeUtil.GetNowDate());
                                mIntent.setClass(getActivity(), WnlActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "好名精选":
                                mIntent.setClass(getActivity(), NameJingxuanActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "开运灵符":
                                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                                if (loginId != 0) {
                                    mIntent.setClass(getActivity(), ZLingfuActivity.class);
                                    getActivity().startActivity(mIntent);
                                } else {
                                    getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                                    toast("请先登录^_^");
                                }
                                break;
                            case "起名大师":
                                mIntent.setClass(getActivity(), MakeNameActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            case "观音灵签":
                                //观音灵签
                                mIntent.putExtra("type", "gylq");
                                mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
                                startActivity(mIntent);
                                break;
                            case "关帝灵签":
                                //关帝灵签
                                mIntent.putExtra("type", "gdlq");
                                mIntent.setClass(getActivity(), ZGuanyiTxActivity.class);
                                startActivity(mIntent);
                                break;
                            case "星座配对":
                                mIntent.setClass(getActivity(), ZStarloveActivity.class);
                                startActivity(mIntent);
                                break;
                            case "生肖配对":
                                mIntent.setClass(getActivity(), ZShengxiaoActivity.class);
                                startActivity(mIntent);
                                break;
                            // This name is handled only here; the offline handler sends it to
                            // gotoActivity.
                            case "血型配对":
                                mIntent.setClass(getActivity(), ZXuexingActivity.class);
                                startActivity(mIntent);
                                break;
                            case "星座分析":
                                mIntent.setClass(getActivity(), StarFeatureActivity.class);
                                mIntent.putExtra("type", "星座分析");
                                startActivity(mIntent);
                                break;
                            case "星座详解":
                                mIntent.setClass(getActivity(), StarFeatureActivity.class);
                                mIntent.putExtra("type", "星座详解");
                                startActivity(mIntent);
                                break;
                            case "深度剖析":
                                mIntent.setClass(getActivity(), StarDetailActivity.class);
                                startActivity(mIntent);
                                break;
                            case "面相分析":
                                mIntent.setClass(getActivity(), MianxiangActivity.class);
                                getActivity().startActivity(mIntent);
                                break;
                            default:
                                gotoActivity(str);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces whatever the container held with the given view, so rebuilding a section does not
     * stack old tables.
     */
    public void setCustomView(LinearLayout layoutView, View resultView) {
        layoutView.removeAllViews();
        layoutView.addView(resultView);
    }

    /**
     * Adds a full-width, one pixel light divider using lineParams, which onViewCreated must have
     * set.
     */
    private void setHorizontalSplit(LinearLayout tableLayout) {
        ImageView split = new ImageView(getActivity());
        split.setBackgroundColor(0xFFF3F3F1);
        tableLayout.addView(split, lineParams);
    }

    /**
     * 获取行，手动添加的子视图
     */
    @SuppressLint("WrongConstant")
    private LinearLayout getRowLayout(TableLayout parentLayout) {
        // Each row is a horizontal LinearLayout as wide as the table and as tall as its tiles,
        // appended to the table at the time of the call.
        LinearLayout rowLayout = new LinearLayout(getActivity());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(rowLayout, params);
        return rowLayout;
    }


    /**
     * Downloads the offline category set in the background and fills the six fixed containers on
     * the main thread, showing a progress indicator meanwhile.
     */
    class DataGetTask extends AsyncTask<String, String, LeftCateBean> {


        @Override
        protected LeftCateBean doInBackground(String... params) {
            String url = DataLeft.leftStr;
            try {
                // The result goes straight into the mLeftCateBean field; on BizException the field
                // keeps its earlier value, which is null on a first run, and that value is
                // returned.
                mLeftCateBean = HttpJsonAdapter.getInstance().get(url, LeftCateBean.class);
            } catch (BizException e) {
                e.printStackTrace();
            }
            return mLeftCateBean;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the download; onPostExecute hides it whatever the result.
            showProgress("");
        }

        @Override
        protected void onPostExecute(LeftCateBean leftCateBean) {
            super.onPostExecute(leftCateBean);
            hideProgress();
            // A null result builds nothing, and the offline area stays empty.
            if (leftCateBean != null) {
                try {
                    // Reads the lists from the field, which holds the same object as the result
                    // passed in.
                    cateList1 = mLeftCateBean.getCateList1();
                    cateList2 = mLeftCateBean.getCateList2();
                    cateList3 = mLeftCateBean.getCateList3();
                    cateList4 = mLeftCateBean.getCateList4();
                    cateList5 = mLeftCateBean.getCateList5();
                    cateList6 = mLeftCateBean.getCateList6();
                    // Lists map to containers in order, 1 to ll_content and 2 to 6 to ll_content2
                    // to ll_content6. An exception in one call is caught here and the sections
                    // after it are not built.
                    setTableLayout(ll_content, cateList1);
                    setTableLayout(ll_content2, cateList2);
                    setTableLayout(ll_content3, cateList3);
                    setTableLayout(ll_content4, cateList4);
                    setTableLayout(ll_content5, cateList5);
                    setTableLayout(ll_content6, cateList6);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
