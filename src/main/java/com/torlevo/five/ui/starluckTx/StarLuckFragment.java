/*
 * Shows a horoscope screen: a tab pager of five period fragments (today, tomorrow, week, month,
 * year) under a header image chosen by the user's sign, plus a popup grid of twelve signs for
 * changing that sign. onCreate picks the layout, onCreateView builds the popup, initView wires the
 * change button, and onResume reads the stored login id and sign, rebuilds the period fragments
 * and attaches the pager. Picking a sign in the grid updates the static myStar, posts a
 * StarModifySucess event, saves the sign to the server when logged in, and swaps the header. The
 * sign name strings are the shared key: the grid, getStarResId and getStarDesc all match on the
 * same names.
 */
package com.torlevo.five.ui.starluckTx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.zwxz.DayFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.MonthFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.WeekFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.YearFragment2;
import com.torlevo.five.util.TimeUtil;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StarLuckFragment extends BaseFragment {
    /**
     * Tab titles, in the same order as the position cases in getItem, instantiateItem and
     * onPageSelected; getCount returns this length, so a new title needs a matching case in each
     * of those switches.
     */
    private final String[] CONTENT = new String[]{"今日", "明日", "本周", "本月", "本年"};
    /**
     * Replaced with fresh instances on every onResume, then overwritten in instantiateItem with
     * the instances the pager actually holds, so later loadData calls reach the attached fragment.
     */
    DayFragment2 mDayFragment, tomorrowFragment;
    WeekFragment2 weekFragment;
    MonthFragment2 monthFragment;
    YearFragment2 yearFragment2;

    /**
     * 12星座数据
     */
    private String[] star_details = {"白羊座的人热情冲动、爱冒险、慷慨、天不怕地不怕而且一旦下定决心，不到黄河心不死，排除万难的要达到目的。大部分属于白羊座的人的脾气都很差，不过只是炮仗颈，绝对不会放在心上的，天蝎座便正好是白羊座的相反。",
            "金牛座是很保守的星座，喜欢稳定，不爱变动。在性格上则比较慢热，对工作、生活、环境都需要比较长的适应期。金牛座又往往是财富的向征，他们在投资理财方面常常有很独到的见解。金牛座的男人往往有大男人的倾向，而金牛女生则喜欢打扮自己，谁让金牛的守护神是维纳斯呢？",
            "双子座的人往往喜好新鲜事物，他们有着小聪明，但做事常常不太专一。与双子座的人聊天也许会让你觉得很兴奋，因为他们脑子中那些新鲜的、稀奇古怪的东西会让有充满好奇。也许是对新鲜事物的追求和好奇，会让人觉得他们很花心，其实不然，他们仅仅是喜欢新鲜而已。",
            "巨蟹座的人往往充满了爱心，他们将母性的本质发挥到了极限。对他们来说，最重要的东西是家庭。他们往往就像蟹一样，在充满坚硬的外壳下面是柔软的内心。巨蟹座是最执着的星座，他们对朋友、对家人的忠实，做事会一直坚持到底。",
            "狮子座的人热情、阳光、大方是他们性格上最大的特色。与他们性格上的优点不同，他们爱面子、自信得有点儿自大，常常会很在乎别人对自己的看法，也常常会因此而使自己不快乐。",
            "处女座追求完美，吹毛求疵是他们的特性。多数的处女座都很谦虚，但也因此给自己造成很大的压力。处女座的人不喜欢闲着，对别人常常乐于服务。缺乏自信的处女座有时候组织能力较差，需要家人与朋友们的鼓励去推动他们。",
            "天秤座常常追求和平和谐的感觉，他们善于交谈，沟通能力极强是他们最大的优点。但他们最大的缺点，往往是犹豫不决。天秤座的人容易将自己的想法加诸到别人身上，天秤座的人要小心这点。天秤座女生常常希望他们的伴侣会时刻陪伴着她。",
            "天蝎座的人精力旺盛、热情、善妒，占有欲极强。他们想要每天过得非常充实，如果失去了目标，他们很难认真地投入精力。天蝎是记仇的，会不顾一切地打击仇人。他们的一个成功优点，就是他们一旦定了目标，就会不达目的誓不罢休。",
            "射手座的人就像那只在弦上的箭一样，他们主动出击。为人乐观、诚实、热情、喜欢挑战。射手是十二星座中的冒险家，热爱旅行、喜欢赌博。意志力薄弱是射手座天生的弱点，如果沉迷赌博与游戏，后果不堪设想。",
            "摩羯座是十二星座中最有耐心，为事最小心、也是最善良的星座。他们做事脚踏实地，也比较固执，不达目的是不会放手的。他们的忍耐力也是出奇的强大，同时也非常勤奋。他们心中总是背负着很多的责任感，但往往又很没有安全感，不会完全地相信别人。",
            "水瓶座的人很聪明，他们最大的特点是创新，追求独一无二的生活，个人主义色彩很浓重的星座。他们对人友善又注重隐私。水瓶座绝对算得上是“友谊之星”，他喜欢结交每一类朋友，但是确很难与他们交心，那需要很长的时间。他们对自己的家人就显得冷淡和疏远很多了。",
            "双鱼座是十二宫最后一个星座，他集合了所有星座的优缺点于一身，同时受水象星座的情绪化影响，使他们原来复杂的性格又添加了更复杂的一笔。双鱼座的人最大的优点是有一颗善良的心，他们愿意帮助别人，甚至是牺牲自己。"};

    /**
     * 12星座图片
     */
    private Integer[] star_imgs = {R.drawable.star_aries_img, R.drawable.star_taurus_img,
            R.drawable.star_gemini_img, R.drawable.star_cancer_img,
            R.drawable.star_leo_img, R.drawable.star_virgo_img, R.drawable.star_libra_img,
            R.drawable.star_scorpio_img, R.drawable.star_sagittarius_img,
            R.drawable.star_capricorn_img, R.drawable.star_aquarius_img, R.drawable.star_pisces_img};

    /**
     * 星座名称
     */
    private String[] star_names = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Date ranges shown under each name in the grid; index-aligned with star_names and star_imgs,
     * and all three must keep twelve entries because StarDataAdapter.getCount returns a fixed 12.
     */
    String[] star_times = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22",
            "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};


    FragmentStatePagerAdapter adapter;


    /**
     * Static, so the selected sign is shared by every instance; it is reloaded from the
     * application in onResume and overwritten when a sign is picked in the grid.
     */
    public static String myStar = "";
    /**
     * Content view of the popup; it holds starGridView.
     */
    View view;
    PopupWindow pop;
    BaseRespBean mBaseRespBean;
    private ImageView img_change;
    private RelativeLayout rl_starBg;
    private int LoginId;

    View currentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout field is set here, before onCreateView, which leaves building the main view
        // to BaseFragment.onCreateView.
        layout = R.layout.staractivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.starchoise, null);
        // The popup is built once per view creation and reused on every button click; showing and
        // dismissing it does not rebuild the grid view.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        // A background drawable, even a fully transparent one, lets outside touches dismiss the
        // popup on older platform versions; without it, tapping outside would not close it.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new PaintDrawable(0x00ffffff));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The back key closes the popup and is consumed here, so it does not also reach the
        // activity.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        return currentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login id and sign are read on every resume, so a sign or login change made elsewhere
        // shows up when the user returns here.
        LoginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        myStar = ZFiveApplication.getInstance().getStar(getActivity());
        mDayFragment = DayFragment2.newInstance(TimeUtil.GetNowDate());
        // The first tab's data is requested at once because the pager fires no onPageSelected for
        // its initial page 0.
        mDayFragment.loadData();
        tomorrowFragment = DayFragment2.newInstance(TimeUtil.GetTomorrow());
        weekFragment = WeekFragment2.newInstance(TimeUtil.GetNowDate());
        monthFragment = MonthFragment2.newInstance(TimeUtil.GetNowDate());
        yearFragment2 = YearFragment2.newInstance(TimeUtil.GetNowDate());

        // rl_starBg is set in initView, which must run before this resume; with a sign name
        // matching no case, getStarResId falls back to its default image.
        rl_starBg.setBackgroundResource(getStarResId(myStar));
        // 全部星座数据
        starGridView = (GridView) view.findViewById(R.id.starGridView);
        mStarDataAdapter = new StarDataAdapter(getActivity());
        adapter = new MyPageAdapter(getChildFragmentManager());
        ViewPager pager = (ViewPager) currentView.findViewById(R.id.pager);

        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) currentView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Selecting a tab calls loadData on that tab's fragment, so each period loads when it is
        // chosen; position 0 loads here only when the user returns to it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mDayFragment.loadData();
                        break;
                    case 1:
                        tomorrowFragment.loadData();
                        break;
                    case 2:
                        weekFragment.loadData();
                        break;
                    case 3:
                        monthFragment.loadData();
                        break;
                    case 4:
                        yearFragment2.loadData();
                        break;

                }
            }
        });

    }

    @Override
    protected void initView(View currentView) {
        img_change = (ImageView) currentView.findViewById(R.id.img_change);
        rl_starBg = (RelativeLayout) currentView.findViewById(R.id.rl_starBg);
        // Attaching the adapter on each click makes the grid rebind its twelve cells before the
        // popup drops down below the button.
        img_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starGridView.setAdapter(mStarDataAdapter);
                pop.showAsDropDown(img_change);
            }
        });
    }

    /**
     * Sends the chosen sign for LoginId to the server and, on a successful result, stores it in
     * the application; onFailure does nothing, so the stored sign then stays as it was.
     */
    private void modifyUser(final String star) {

        RequestCenter.newInstance().ModifyUser(getActivity(), star, LoginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                // The response may arrive after the screen has closed, so it returns before
                // touching the activity.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                mBaseRespBean = (BaseRespBean) responseObj;
                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                    return;
                }
                if (!mBaseRespBean.isResult()) {
                    toast(mBaseRespBean.getMsg());
                    return;
                } else {
                    // An empty name is never written to storage.
                    if (!star.equals("")) {
                        ZFiveApplication.getInstance().setStar(getActivity(), star);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseRespBean.class);
    }

    /**
     * State-saving adapter over the five period fragments kept in the outer fields.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT; upper-casing leaves these Chinese titles
            // as they are.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0–4 return the fragments built in onResume; the default branch is only
            // reached for a position at or beyond getCount, which the pager does not request.
            switch (position) {
                case 0:
                    return mDayFragment;
                case 1:
                    return tomorrowFragment;
                case 2:
                    return weekFragment;
                case 3:
                    return monthFragment;
                case 4:
                    return yearFragment2;
                default:
                    mDayFragment = DayFragment2.newInstance(TimeUtil.GetNowDate());
                    return mDayFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the base class may hand back a restored fragment instead of
            // calling getItem, so the fields are reassigned to keep loadData aimed at the instance
            // on screen.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mDayFragment = (DayFragment2) item;
                    break;
                case 1:
                    tomorrowFragment = (DayFragment2) item;
                    break;
                case 2:
                    weekFragment = (WeekFragment2) item;
                    break;
                case 3:
                    monthFragment = (MonthFragment2) item;
                    break;
                case 4:
                    yearFragment2 = (YearFragment2) item;
                    break;
            }
            return item;
        }
    }

    /**
     * 星座选择
     */
    private GridView starGridView;
    private StarDataAdapter mStarDataAdapter;

    /**
     * Grid adapter for the sign picker; position i shows star_imgs[i], star_names[i] and
     * star_times[i].
     */
    class StarDataAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Activity activity;

        @Override
        public int getCount() {
            return 12;
        }

        public StarDataAdapter(Activity context) {
            activity = context;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, but the click listener is set again on each bind so it
            // captures the current position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.starchoiseitem, null, false);
            }
            TextView star_xx_tv = (TextView) convertView.findViewById(R.id.star_xx_tv);
            // Despite its name, this view shows the date range from star_times.
            TextView star_desc_tv = (TextView) convertView.findViewById(R.id.star_time_tv);
            ImageView star_xx_img = (ImageView) convertView.findViewById(R.id.star_xx_img);
            star_xx_img.setBackgroundResource(star_imgs[position]);
            star_xx_tv.setText(star_names[position]);
            star_desc_tv.setText(star_times[position]);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: myStar is set first so the event, the server update and the
                    // header lookup all read the new name; for example picking position 4 sends
                    // "狮子座" and sets ys_top5.
                    myStar = star_names[position];
                    // Tells the pager its data changed after the sign update.
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new StarModifySucess(myStar));
                    // A zero LoginId skips the server save, so the new sign then lives only in
                    // myStar and the posted event.
                    if (LoginId != 0) {
                        modifyUser(myStar);
                    }
                    rl_starBg.setBackgroundResource(getStarResId(myStar));
                    pop.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * Maps a sign name to its header drawable, following the star_names order; for example "天蝎座"
     * gives ys_top8. The default label sits on the "双鱼座" case, so any unknown name, including an
     * empty one, gets ys_top12.
     */
    public int getStarResId(String star) {
        int res;
        switch (star) {
            case "白羊座":
                res = R.drawable.ys_top1;
                break;
            case "金牛座":
                res = R.drawable.ys_top2;
                break;
            case "双子座":
                res = R.drawable.ys_top3;
                break;
            case "巨蟹座":
                res = R.drawable.ys_top4;
                break;
            case "狮子座":
                res = R.drawable.ys_top5;
                break;
            case "处女座":
                res = R.drawable.ys_top6;
                break;
            case "天秤座":
                res = R.drawable.ys_top7;
                break;
            case "天蝎座":
                res = R.drawable.ys_top8;
                break;
            case "射手座":
                res = R.drawable.ys_top9;
                break;
            case "摩羯座":
                res = R.drawable.ys_top10;
                break;
            case "水瓶座":
                res = R.drawable.ys_top11;
                break;
            default:
            case "双鱼座":
                res = R.drawable.ys_top12;
                break;
        }
        return res;
    }

    /**
     * 按星座名称返回星座简介，未知名称时返回白羊座简介
     */
    public String getStarDesc(String star) {
        // Each case indexes star_details in the star_names order, for example "狮子座" gives
        // star_details[4].
        String desc;
        switch (star) {
            default:
            case "白羊座":
                desc = star_details[0];
                break;
            case "金牛座":
                desc = star_details[1];
                break;
            case "双子座":
                desc = star_details[2];
                break;
            case "巨蟹座":
                desc = star_details[3];
                break;
            case "狮子座":
                desc = star_details[4];
                break;
            case "处女座":
                desc = star_details[5];
                break;
            case "天秤座":
                desc = star_details[6];
                break;
            case "天蝎座":
                desc = star_details[7];
                break;
            case "射手座":
                desc = star_details[8];
                break;
            case "摩羯座":
                desc = star_details[9];
                break;
            case "水瓶座":
                desc = star_details[10];
                break;
            case "双鱼座":
                desc = star_details[11];
                break;
        }
        return desc;
    }
}
