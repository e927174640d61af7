/*
 * Detail screen for one item, taken from the "BenmingTxMsg" extra or, failing that, named by a
 * "name" extra. mContent covers the item while it is not owned. active() hides that cover, starts
 * the two frame animations after 500 ms and builds the hand animations. A PaySucess event of type
 * 1 calls active(), appends the name to the stored owned list and reports the purchase through
 * BuyMagic. onResume works out ownership again from the stored list and the server's isBuy flag.
 */
package com.torlevo.five.ui.benming;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.PaySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本命佛详情图
 */
public class BenmingResult extends BaseActivity {
    private FrameLayout mContent;
    private ImageButton cb;
    private ImageView fu_guang;
    private ImageView mImg;
    private Button qing_fu;
    private ImageView mZhuguang1;
    private ImageView mZhuguang2;
    private ImageView hand;
    /**
     * Both hand animations are created only in active(), so they are null until it has run.
     */
    Animation handAnim;
    Animation handAnim2;


    /**
     * Replaced in onCreate by the item name plus a fixed suffix.
     */
    String goodsName = "购买生肖本命佛";
    int price = 200;
    private float weight = 1;

    private RespLifuList.Lifu mLifu;

    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.benmingdetail);

        mContent = (FrameLayout) findViewById(R.id.mContent);
        fu_guang = (ImageView) findViewById(R.id.fu_guang);
        mImg = (ImageView) findViewById(R.id.mImg);
        qing_fu = (Button) findViewById(R.id.qing_fu);
        mZhuguang1 = (ImageView) findViewById(R.id.mZhuguang1);
        mZhuguang2 = (ImageView) findViewById(R.id.mZhuguang2);
        hand = (ImageView) findViewById(R.id.hand);
        cb = (ImageButton) findViewById(R.id.cb);

        // Lifu is Serializable-compatible here because BenmingFragment puts it with a Serializable
        // cast.
        mLifu = (RespLifuList.Lifu) getIntent().getSerializableExtra("BenmingTxMsg");
        if (mLifu != null) {
            String url = mLifu.getPicUrl();
            name = mLifu.getTitle();
            BitmapHelp.loadingPic(this, url, mImg);
        } else {
            name = getIntent().getStringExtra("name");
        }
        // If neither extra is present, name is null and the text becomes "null" followed by the
        // suffix.
        goodsName = name + "本命佛";


        // One full turn about the view's centre, run at constant speed over 5000 ms.
        final RotateAnimation rotateAnimation = new RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting on each end makes the glow spin for as long as the activity lives.
                fu_guang.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fu_guang.startAnimation(rotateAnimation);

        qing_fu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                active();
            }
        });

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContent is hidden only by active(), which also creates handAnim, so this check
                // ensures handAnim exists before it is started.
                if (!mContent.isShown()) {
                    hand.startAnimation(handAnim);
                }
            }
        });
        // Must pair with the unregister call in onDestroy so that payment events reach only a live
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ----------支付处理相关------------
     */
    @Subscribe
    public void onEventMainThread(PaySucess data) {
        // Only type 1 payments count as buying this item; other types are ignored.
        if (data.getType() == 1) {
            active();
            String fu = name;
            String f = ZFiveApplication.getInstance().getPayBenming(this);
            // Appends the name to the stored list; for example "Rat" plus "Ox" gives "Rat,Ox",
            // which onResume splits into ["Rat","Ox"].
            ZFiveApplication.getInstance().setPayBenming(f + "," + fu, this);

            // 上传服务器
            BuyMagic(ZFiveApplication.getInstance().getLoginId(this), mLifu.getId(), mLifu.getTitle());

        }
    }

    /**
     * Sends {"serviceid":"MagicDetail","dataList":[{"uid":..,"mid":..,"title":..}]} with uid and
     * mid as numbers, unlike the string values in GetMagicList.
     */
    private void BuyMagic(int uid, int mid, String titile) {

        JSONObject payload = new JSONObject();
        JSONObject obj = new JSONObject();
        JSONArray arrs = new JSONArray();
        try {
            payload.put("serviceid", "MagicDetail");
            obj.put("uid", uid);
            obj.put("mid", mid);
            obj.put("title", titile);
            arrs.put(0, obj);
            payload.put("dataList", arrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/BuyMagic.action?", payload, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The server message is toasted whether result is true or false. A parse error
                    // is only logged, and a network failure is silent.
                    BaseRespBean baseRespBean = HttpJsonAdapter.getInstance().get(responseInfo.result, BaseRespBean.class);
                    if (baseRespBean != null) {
                        if (baseRespBean.isResult()) {
                            // 接口调用成功
                            toast(baseRespBean.getMsg());
                        } else {
                            // 接口请求失败
                            toast(baseRespBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        }, null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String fu = ZFiveApplication.getInstance().getPayBenming(this);
        // Local variable; it shadows nothing and is rebuilt from the store on every resume.
        String[] fuss = null;
        if (fu.contains(",")) {
            fuss = fu.split(",");
        }
        // Resets to the covered state first, so only the branches below can uncover the item.
        noactive();
        if (fuss != null) {
            boolean fus = isHave(fuss, name);
            // Owned when the name matches an entry in the stored list, or when the server's isBuy
            // is set and not "0".
            if (!fus && (mLifu.getIsBuy() == null || mLifu.getIsBuy().equals("0"))) {
                noactive();
            } else {
                active();
            }
        } else {
            // When the stored string has no comma, the server flag alone decides.
            if (mLifu.getIsBuy() == null || mLifu.getIsBuy().equals("0")) {
                noactive();
            } else {
                active();
            }
        }
    }

    /**
     * Shows the cover that hides the item while it is unpaid.
     */
    private void noactive() {
        mContent.setVisibility(View.VISIBLE);
    }

    AnimationDrawable mZhuguang1AnimationDrawable;
    AnimationDrawable mZhuguang2AnimationDrawable;

    private void active() {

        // Both frame animations start 500 ms after the call. The views' drawables must be
        // AnimationDrawable, or the cast fails.
        mZhuguang1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps a reference to the first animation; the second one is started without
                // being stored.
                mZhuguang1AnimationDrawable = (AnimationDrawable) mZhuguang1.getDrawable();
                mZhuguang1AnimationDrawable.start();
            }
        }, 500);

        mZhuguang2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) mZhuguang2.getDrawable()).start();
            }
        }, 500);


        // Reloaded and given new listeners on every active() call, so repeated calls replace the
        // previous animation objects.
        handAnim = AnimationUtils.loadAnimation(this, R.anim.hand_in);
        handAnim2 = AnimationUtils.loadAnimation(this, R.anim.hand_out);
        handAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hand.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the two animations: hand_in makes the hand visible, then hand_out plays.
                hand.startAnimation(handAnim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        handAnim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hand is hidden again once hand_out finishes.
                hand.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hiding mContent marks the owned state, and the cb click handler checks it.
        mContent.setVisibility(View.GONE);
    }

    /**
     * Same substring test as BenmingFragment.isHave: it returns true when any element contains s.
     */
    public static boolean isHave(String[] images, String s) {
        boolean r = false;
        for (String bil : images) {
            if (bil.indexOf(s) != -1) {
                r = true;
                break;
            }
        }
        return r;
    }
}
