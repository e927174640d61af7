/*
 * Shows the user's profile page: name, avatar, points, level, follow and fan counts, a sign-in
 * button, and a set of entries that open other screens. On resume the values come from the cache
 * in ZFiveApplication. A server fetch through GetUserInfo replaces them and setLoinData writes the
 * fresh values back to that cache. The avatar flow runs from a tap on the head image, through
 * SelectDialog and the picture selector, into onActivityResult, which turns each picked image into
 * a file that makeHeadRequest uploads one at a time. A loginId of 0 means no one is signed in, and
 * most actions then open LoginActivity.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespModifyHead;
import com.torlevo.five.theme.CardPickerDialog;
import com.torlevo.five.ui.AboutActivity;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.IntegralTabExchange;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.MyVoteTabActvity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.ui.RankActvity;
import com.torlevo.five.ui.SignActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.ShareTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh and sign-in callback, so every listener set in initView
 * and the AppClient sign call all route back into this instance.
 */
public class MyMessageFregment extends BaseFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AppClient.SignSuccess {
    public static final String TAG = "MyMessageFregment";

    private TextView btn_bad;

    private TextView btn_MyAcceptMessage;

    private TextView btn_myAddNotes;
    private TextView btn_set;
    private TextView btn_myVote, btn_userdetail, btn_share;
    private TextView btn_integralExchange;
    private TextView btn_integralTask;
    private TextView btn_rank;
    private TextView btn_sign;
    private TextView btn_qq;
    private TextView btn_myCollect;
    private TextView btn_good;

    /**
     * Public static, so the most recently created instance's views are reachable through the class
     * itself; setLoinData writes into ZMainFragment.head_img the same way.
     */
    public static ImageView head_img, img_theme;
    private RelativeLayout ll_top_bg;

    /**
     * Each of these is assigned in initView and then overwritten by refreshData and setLoinData
     * whenever the login state or user data changes.
     */
    public static TextView points, attention, fans, tv_level, username1;
    /**
     * Filled together with files in onActivityResult, one entry per picked image, and cleared
     * before each new selection so indexes in both lists line up.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    int count = 0;
    private ArrayList<File> files = new ArrayList<>();

    /**
     * One Intent shared by every click case. Extras put by one case, such as flag or uid, stay on
     * it and are carried into later launches too.
     */
    Intent mIntent = new Intent();
    /**
     * Threshold for point plus gold coin: reaching it, or having isPay equal to 1, makes
     * setLoinData store activation as "0".
     */
    private int needPoint = 160;
    private TextView login;

    /**
     * Set only from the first bean of a successful GetUserInfo response. The sign button uses it
     * to decide between calling the sign API and opening SignActivity.
     */
    RespLogin.LoginBean mLoginBean;
    ImageView imageView;

    /**
     * Re-read from ZFiveApplication at the start of each refresh, click and event, so it follows
     * logins and logouts made on other screens. 0 is the not-logged-in value.
     */
    private int loginId;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Only one cover exists, and initView always applies index 0 as the header background.
     */
    private int[] resIds = {R.drawable.person_cover5};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout field before the base class builds the view in onCreateView.
        layout = R.layout.myfregment;
        // Registering here and unregistering in onDestroy keeps this fragment receiving
        // UserInfoSucess events for its whole lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A bean inside the event is shown directly. A null bean is a request to reload, and
     * makeHeadRequest posts exactly that after an avatar change, so this fragment refetches its
     * own data.
     */
    @Subscribe
    public void onEventMainThread(UserInfoSucess userInfoSucess) {
        RespLogin.LoginBean userInfoList = userInfoSucess.getLoginBean();
        if (userInfoList != null) {
            setLoinData(userInfoList);
        } else {
            // With no bean supplied, the fetch only happens for a logged-in user. With loginId 0
            // the event is ignored.
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            if (loginId != 0) {
                GetUserInfo(loginId, loginId);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    View currentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The user fetch starts right after the view exists, so its callback can write to the
        // views bound in initView. The same user id is passed both as the profile to read and as
        // the viewer.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            GetUserInfo(loginId, loginId);
        }
        return currentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after LoginActivity or SignActivity
        // closes, so the header matches the cached login state.
        refreshData();
    }

    /**
     * Fills the header from cached values only, with no network call. For a logged-in user it
     * shows points, a level derived from points plus gold and the stored avatar. For a guest it
     * resets every field to the default guest look.
     */
    private void refreshData() {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            try {
                int point = ZFiveApplication.getInstance().getPoint(getActivity());
                int gloden = ZFiveApplication.getInstance().getGoldCoin(getActivity());
                // The login prompt and the level label swap visibility: logged-in users see the
                // level, and guests see the login entry.
                login.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
                points.setText(point + "");

                // The level uses the sum, for example 120 points plus 50 gold gives 170 as the
                // input to getLVNoBg.
                FunctionUtil.getLVNoBg((point + gloden), tv_level);

                String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
                // An empty stored URL leaves the current image in place instead of loading nothing
                // over it.
                if (!headUrl.equals("")) BitmapHelp.loadCircle(MyMessageFregment.this, headUrl, head_img);

            } catch (Exception e) {
                // Any exception returns at once, so the spinner-stop call at the end of the method
                // is not reached on this path.
                return;
            }
        } else {
            // Guest state: the name becomes the guest label, points show as not logged in, counts
            // drop to 0 and the sign button returns to its unsigned look.
            username1.setText("游客");
            points.setText("未登录");
            attention.setText("关注：0");
            fans.setText("粉丝：0");
            tv_level.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            head_img.setImageDrawable(getResources().getDrawable(
                    R.drawable.default_head_head));
            btn_sign.setText("签到赚积分");
            btn_sign.setTextColor(Color.WHITE);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_n);
        }

        // Ends the pull-to-refresh spinner started by onRefresh. GetUserInfo also clears it when
        // its request finishes.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is handled as the picture selection result and read through
        // PictureSelector.obtainMultipleResult.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                try {
                    // Resets the upload index and both lists so a new selection always starts at
                    // the first file.
                    uppostion = 0;
                    files.clear();
                    bitmaps.clear();
                    for (LocalMedia localMedia : selectList) {
                        File file = null;
                        // Uses the most processed copy available: the compressed path first, then
                        // the cropped path, then the original path.
                        if (localMedia.isCompressed()) {
                            file = new File(localMedia.getCompressPath());
                        } else if (localMedia.isCut()) {
                            file = new File(localMedia.getCutPath());
                        } else {
                            file = new File(localMedia.getPath());
                        }
                        // Decodes each picked image and saves it again through MyBitmapUtil. The
                        // saved copy, not the picked file, is what gets uploaded.
                        Bitmap bm = MediaStore.Images.Media.getBitmap(
                                getActivity().getContentResolver(), Uri.fromFile(file));
                        File retfile = MyBitmapUtil.saveBitmap2file(bm, getActivity());
                        files.add(retfile);
                        bitmaps.add(bm);
                    }
                    // Starts the sequential upload only after every file has been prepared. An
                    // IOException on any image skips the upload for the whole selection.
                    makeHeadRequest(files, bitmaps);
                } catch (IOException e) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else if (requestCode == 1000) { // 登录
            // Request code 1000 is the code used for every LoginActivity launch in onClick, so a
            // returning login refreshes the header.
            refreshData();
        }
    }

    /**
     * Index of the file being uploaded. It is shared by makeHeadRequest and its callbacks and
     * advances by one after each response, success or failure.
     */
    int uppostion = 0;

    /**
     * Uploads files[uppostion] with the user id and then, from inside the response callback, calls
     * itself for the next index. Only one request is in flight at a time. With two files, progress
     * shows 1/2, the first response raises uppostion to 1 and shows 2/2, and the second raises it
     * to 2, which ends the chain.
     */
    private void makeHeadRequest(final ArrayList<File> files, final ArrayList<Bitmap> bitmaps) {
        count = files.size();
        // The progress text is shown before the index check, and its numerator is one-based.
        showProgress("图片上传" + (uppostion + 1) + "/" + count);
        if (uppostion < count) {
            RequestParams params = new RequestParams();
            try {
                params.put("id", loginId + "");
                // A missing file is only logged, and the request is still sent with whatever
                // params were set.
                params.put("file1", files.get(uppostion));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            RequestCenter.newInstance().upLoadFile(getActivity(),
                    "http://www.app.example/api/reportsCatacory/updload.do", params,
                    new DisposeDataListener() {

                        @Override
                        public void onSuccess(Object responseObj) {
                            // Drops the response when the hosting activity is gone or finishing,
                            // before any view or toast is touched.
                            if (MyMessageFregment.this == null || MyMessageFregment.this.getActivity() == null
                                    || MyMessageFregment.this.getActivity().isFinishing()) return;
                            hideProgress();
                            // The listener receives the object already parsed as RespModifyHead,
                            // because that class is passed as the last argument of upLoadFile.
                            mRespModifyHead = (RespModifyHead) responseObj;
                            if (mRespModifyHead.isResult()) {
                                // The new avatar path is taken from the first entry of the
                                // response's data list.
                                String headPath = ((RespModifyHead.HeadBean) mRespModifyHead.getDataList().get(0))
                                        .getHeadPath();
                                if (headPath != null) {
                                    BitmapHelp.loadCircle(MyMessageFregment.this, headPath, head_img);
                                    // Broadcasts the new path for other listeners, then posts an
                                    // empty UserInfoSucess so this fragment reloads the full user
                                    // data through onEventMainThread.
                                    EventBus.getDefault().post(new HeadModifySucess(headPath));
                                    EventBus.getDefault().post(new UserInfoSucess(null));
                                    ZFiveApplication.getInstance().setHeadUrl(getActivity(), headPath);
                                }
                                // When the upload also awarded points, the server message is
                                // toasted and another reload is posted so the new point total
                                // shows up.
                                if (mRespModifyHead.isPonit_add()) {
                                    toast(mRespModifyHead.getMsg());
                                    EventBus.getDefault().post(new UserInfoSucess(null)); // 刷新
                                }
                            } else {
                                toast(mRespModifyHead.getMsg());
                            }
                            // Advances the index whether or not the server accepted the file, so
                            // one rejected image does not stop the rest.
                            uppostion++;
                            if (uppostion < count) {
                                makeHeadRequest(files, bitmaps);
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            // A failure also advances to the next file, so the chain always runs
                            // through every file once.
                            hideProgress();
                            toast(reasonObj.toString());
                            uppostion++;
                            if (uppostion < count) {
                                makeHeadRequest(files, bitmaps);
                            }
                        }
                    }, RespModifyHead.class);
        }
    }

    private RespModifyHead mRespModifyHead;

    @Override
    public void onClick(View view) {
        // Re-read before each click so the login check below reflects the current session.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        switch (view.getId()) {

            // Logged-in users get the photo source dialog. Everyone else is sent to LoginActivity
            // with request code 1000, the same redirect used by the other login-gated cases below.
            case R.id.head_img:
                if (loginId != 0) {
                    new SelectDialog(getActivity()).show();
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;

            case R.id.btn_myCollect: // 我的收藏
                if (loginId != 0) {
                    mIntent.putExtra("flag", "我的收藏");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            // These two entries need no login and open bundled HTML pages from the app's assets in
            // WebActivity2, with a title extra.
            case R.id.btn_bad:
                Intent yonghuxy = new Intent(getActivity(), WebActivity2.class);
                yonghuxy.putExtra("url", "file:///android_asset/yonghuxy.html");
                yonghuxy.putExtra("title", "用户协议");
                startActivity(yonghuxy);
                break;
            case R.id.btn_good:
                Intent yhzc = new Intent(getActivity(), WebActivity2.class);
                yhzc.putExtra("url", "file:///android_asset/yinsizc.html");
                yhzc.putExtra("title", "隐私政策");
                startActivity(yhzc);
                break;
            case R.id.btn_myAddNotes: // 我的笔记
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), NoteTabActivity.class);
                    mIntent.putExtra("uid", loginId);
                    mIntent.putExtra("currentPos",0);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.btn_MyAcceptMessage: // 我的私信
                if (loginId != 0) {
                    mIntent.putExtra("flag", "我的私信");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.btn_set: // 设置
                mIntent.setClass(getActivity(), AboutActivity.class);
                startActivity(mIntent);
                break;
            // Signing in needs both a login and a network connection. Without a network, only a
            // toast is shown.
            case R.id.btn_sign: // 签到
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (loginId != 0) {

                    if (FunctionUtil.isNetworkConnected(getActivity())) {

                        // With no fetched user yet, or with issign at 0 or below, the sign API is
                        // called and its result comes back through signSuccessCallBack. An issign
                        // above 0 means already signed, and SignActivity opens with the cached
                        // bean.
                        if (mLoginBean == null) {
                            AppClient.getInstance().sign(getActivity(),
                                    MyMessageFregment.this, loginId);
                        } else {
                            int issign = mLoginBean.getIssign();
                            if (issign > 0) {
                                mIntent.putExtra("mLoginBean", mLoginBean);
                                mIntent.setClass(getActivity(), SignActivity.class);
                                startActivity(mIntent);
                            } else {
                                AppClient.getInstance().sign(getActivity(),
                                        MyMessageFregment.this, loginId);
                            }
                        }

                    } else {
                        toast("请检查网络状况是否正常");
                    }
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;

            case R.id.btn_userdetail: // 个人信息
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), MyDetailActivity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;

            case R.id.attention: // 关注
                if (loginId != 0) {
                    mIntent.putExtra("flag", "关注");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.fans: // 粉丝
                if (loginId != 0) {
                    mIntent.putExtra("flag", "粉丝");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.btn_integralExchange: // 积分兑换
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), IntegralTabExchange.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.btn_integralTask: // 赚积分
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), IntegralTask2.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            case R.id.btn_myVote: // 我的投票
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), MyVoteTabActvity.class);
                    mIntent.putExtra("uid", loginId);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;
            // Shares a fixed text from the application plus a bitmap decoded from a bundled
            // drawable. This entry does not require a login.
            case R.id.btn_share://分享好友
                new ShareTask(getActivity(),
                        ZFiveApplication.getInstance().shareStr, "",
                        BitmapFactory.decodeResource(
                                getActivity().getResources(), R.drawable.sharebg))
                        .execute("");
                break;
            // Only shows an informational dialog. Both buttons simply cancel it.
            case R.id.btn_qq://联系客服
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("如您在使用过程中遇到问题请联系客服QQ：123456789，感谢支持!");
                builder.setCancelable(true);
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                break;
            case R.id.btn_rank:// 排行
                if (loginId != 0) {
                    mIntent.setClass(getActivity(), RankActvity.class);
                    startActivity(mIntent);
                } else {
                    getActivity().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }
                break;

            // Opens the theme picker as a child fragment dialog. This entry does not require a
            // login.
            case R.id.img_theme: // 换背景
                new CardPickerDialog().show(getChildFragmentManager(), "CardPickerDialog");
                break;

            case R.id.login: // 去登录
                // Started without a request code, so returning from this login screen is picked up
                // by onResume rather than onActivityResult.
                getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                break;
            default:
                break;

        }

    }

    /**
     * Hands the choice from SelectDialog to PictureSelectorUtil, with this fragment as the host
     * that receives the result. The photo button passes true and the gallery button passes false.
     */
    public void selectPhoto(boolean type) {
        PictureSelectorUtil.PictureSelectorHead(MyMessageFregment.this, type);
    }

    @Override
    public void onRefresh() {
        refreshData();
        if (loginId != 0) {
            GetUserInfo(loginId, loginId);
        }
    }

    @Override
    public void signSuccessCallBack(boolean flag) {

        if (flag) {
            btn_sign.setText("已签到");
            btn_sign.setTextColor(0xfff0f0f0);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
            AppClient.getInstance().GetPint(getActivity(), null, loginId, null,
                    points, null, null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks that the fragment is still attached, because the
                    // user may leave the screen within the 400 ms.
                    if (getActivity() == null) return;
                    mIntent.setClass(getActivity(), SignActivity.class);
                    startActivity(mIntent);
                }
            }, 400);
        } else {
            btn_sign.setText("已签到");
            btn_sign.setTextColor(0xfff0f0f0);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mIntent.setClass(getActivity(), SignActivity.class);
                    startActivity(mIntent);
                }
            }, 400);
        }

    }

    /**
     * Fetches the profile for uid as seen by loginid, shows a progress dialog and, on success,
     * caches the first returned bean in mLoginBean and applies it. On failure, only the progress
     * dialog and spinner are cleared.
     */
    private void GetUserInfo(int uid, int loginid) {
        showProgress("");
        RequestCenter.newInstance().GetUserInfo(getActivity(), uid,
                loginid, new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        // A response that arrives after the activity is gone is dropped, and its
                        // progress dialog is left as is.
                        if (getActivity() == null
                                || getActivity().isFinishing()) return;
                        hideProgress();
                        swipeLayout.setRefreshing(false);
                        mRespLogin = (RespLogin) responseObj;
                        // A null parse result is reported as a data parse error. A result flagged
                        // as not successful, or an empty data list, changes nothing.
                        if (mRespLogin == null) {
                            toast("数据解析错误");
                            return;
                        }
                        if (mRespLogin.isResult()) {
                            List<RespLogin.LoginBean> dataList = mRespLogin
                                    .getDataList();
                            if (dataList != null && dataList.size() > 0) {
                                mLoginBean = dataList.get(0);
                                setLoinData(mLoginBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        swipeLayout.setRefreshing(false);
                    }
                }, RespLogin.class);
    }

    private RespLogin mRespLogin;

    /**
     * Copies the bean's name, avatar, star, gold, points and auth into the application cache,
     * which refreshData later reads, then fills the header views. Any exception is swallowed, so
     * the updates after the failing step are skipped without notice.
     */
    void setLoinData(RespLogin.LoginBean loginBean) {
        try {
            if (loginBean != null) {
                int isPay = loginBean.getIsPay();
                int point = loginBean.getPoints();
                int gloden = loginBean.getGoldCoin();
                String headPath = loginBean.getHeadPath();
                ZFiveApplication.getInstance().setNickName(getActivity(),
                        loginBean.getNickName());
                ZFiveApplication.getInstance().setHeadUrl(getActivity(), headPath);
                ZFiveApplication.getInstance().setStar(getActivity(),
                        loginBean.getStar());
                ZFiveApplication.getInstance().setGoldCoin(getActivity(), gloden);
                ZFiveApplication.getInstance().setPoint(getActivity(), point);
                ZFiveApplication.getInstance().setAuth(getActivity(), loginBean.getAuth());
                // For example, 100 points plus 70 gold gives 170, which reaches the 160 threshold
                // even when isPay is 0.
                if (isPay == 1 || (point + gloden) >= needPoint) {
                    ZFiveApplication.getInstance().setActivation(getActivity(), "0");
                }
                // The sign button's look follows the server's issign value, so it is correct even
                // after a sign-in made on another device.
                if (loginBean.getIssign() > 0) {
                    btn_sign.setText("已签到");
                    btn_sign.setTextColor(0xfff0f0f0);
                    btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
                } else {
                    btn_sign.setText("签到赚积分");
                    btn_sign.setTextColor(Color.WHITE);
                    btn_sign.setBackgroundResource(R.drawable.img_qiandao_n);
                }
                if (loginBean.getNickName() != null) {
                    username1.setText(loginBean.getNickName());
                } else {
                    username1.setText("占友");
                }
                // A null or empty path keeps the existing avatar. Otherwise, both this page's
                // avatar and the one in ZMainFragment are loaded from the same path.
                if (headPath != null && !headPath.equals("")) {
                    BitmapHelp.loadCircle(MyMessageFregment.this, headPath, head_img);
                    BitmapHelp.loadCircle(MyMessageFregment.this, headPath, ZMainFragment.head_img);
                }
                points.setText(loginBean.getPoints() + "");
                attention.setText("关注：" + loginBean.getGcount());
                fans.setText("粉丝：" + loginBean.getBcount());
                // Same level rule as refreshData, computed from the bean instead of the cache.
                int lv = loginBean.getPoints() + loginBean.getGoldCoin();
                FunctionUtil.getLVNoBg(lv, tv_level);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds every view, registers this fragment as the click listener for each entry, and sets up
     * the refresh control. The header fields must be bound before refreshData or setLoinData runs.
     */
    @Override
    protected void initView(View view) {
        points = (TextView) view.findViewById(R.id.points);
        login = (TextView) view.findViewById(R.id.login);
        login.setOnClickListener(this);
        username1 = (TextView) view.findViewById(R.id.username1);
        btn_userdetail = (TextView) view.findViewById(R.id.btn_userdetail);// 个人信息
        btn_userdetail.setOnClickListener(this);
        attention = (TextView) view.findViewById(R.id.attention); // 关注
        attention.setOnClickListener(this);
        fans = (TextView) view.findViewById(R.id.fans); // 粉丝
        fans.setOnClickListener(this);
        btn_integralExchange = (TextView) view
                .findViewById(R.id.btn_integralExchange);// 积分兑换
        btn_integralExchange.setOnClickListener(this);
        btn_integralTask = (TextView) view.findViewById(R.id.btn_integralTask);// 赚积分
        btn_integralTask.setOnClickListener(this);
        btn_rank = (TextView) view.findViewById(R.id.btn_rank);// 排行
        btn_rank.setOnClickListener(this);
        btn_set = (TextView) view.findViewById(R.id.btn_set); // 设置
        btn_set.setOnClickListener(this);
        head_img = (ImageView) view.findViewById(R.id.head_img);
        head_img.setOnClickListener(this);
        imageView = (ImageView) view.findViewById(R.id.img7);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        btn_myAddNotes = (TextView) view.findViewById(R.id.btn_myAddNotes); // 我的笔记
        btn_myAddNotes.setOnClickListener(this);
        btn_MyAcceptMessage = (TextView) view
                .findViewById(R.id.btn_MyAcceptMessage);
        btn_MyAcceptMessage.setOnClickListener(this);
        btn_sign = (TextView) view.findViewById(R.id.btn_sign);
        btn_sign.setOnClickListener(this);
        btn_bad = (TextView) view.findViewById(R.id.btn_bad);
        btn_bad.setOnClickListener(this);
        btn_good = (TextView) view.findViewById(R.id.btn_good);
        btn_good.setOnClickListener(this);
        btn_myVote = (TextView) view.findViewById(R.id.btn_myVote);
        btn_myVote.setOnClickListener(this);
        btn_share = (TextView) view.findViewById(R.id.btn_share); // 分享好友
        btn_share.setOnClickListener(this);
        btn_myCollect = (TextView) view.findViewById(R.id.btn_myCollect); // 我的收藏
        btn_myCollect.setOnClickListener(this);
        btn_qq = (TextView) view.findViewById(R.id.btn_qq); // 客服QQ
        btn_qq.setOnClickListener(this);
        ll_top_bg = (RelativeLayout) view.findViewById(R.id.ll_top_bg);
        img_theme = (ImageView) view.findViewById(R.id.img_theme);
        img_theme.setOnClickListener(this);
        ll_top_bg.setBackgroundResource(resIds[0]);

        // This fragment is the refresh listener, so a pull calls onRefresh. The four colours cycle
        // in the spinner.
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);//刷新控件颜色
    }

    private ArrayList<Bitmap> sure_bitmaps = new ArrayList<>();
    private ArrayList<String> sure_urls = new ArrayList<>();

    /**
     * Bottom-style chooser shown when the avatar is tapped. Each of its two buttons calls
     * selectPhoto with its own flag and then closes the dialog.
     */
    class SelectDialog extends Dialog {
        private Button btn_Photo, btn_Gallery;
        private Activity mActivity;

        public SelectDialog(Activity activity) {
            super(activity, R.style.dialogAnim);
            mActivity = activity;
            init(activity);
        }

        @SuppressLint("NewApi")
        private void init(final Activity activity) {
            // The no-title feature is requested before setContentView, because the window does not
            // accept that request once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_selectphoto);
            btn_Photo = (Button) findViewById(R.id.btn_Photo);
            btn_Gallery = (Button) findViewById(R.id.btn_Gallery);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(d);
            lp.gravity = Gravity.CENTER;
            lp.x = 0;
            // Places the window relative to the screen height using the height already in the
            // window attributes.
            lp.y = d.heightPixels - lp.height;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            // In portrait the dialog spans the full screen width and wraps its content's height.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.width = d.widthPixels;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // A tap outside the dialog cancels it without choosing a source.
            setCanceledOnTouchOutside(true);
            btn_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhoto(true);
                    dismiss();
                }
            });
            btn_Gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhoto(false);
                    dismiss();
                }
            });
        }
    }
}
