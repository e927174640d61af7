/*
 * Robolectric tests of the home screen inside AndActivity, covering its date and lunar date,
 * weather, almanac, ad banner, news list, the quick fortune form, the weather detail page and the
 * today-in-history card. Each test starts the activity through startHome, which returns only once
 * the temperature text is filled. The tests then read views by id under main_container with the
 * text helpers and check the toasts shown and the intents the activity started. Fixed values such
 * as the city, the temperature and the news titles depend on the replies of the inherited server.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.navigatetabbar.NavigateTabBar;
import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ZMainFragmentTest extends StandInTest {

    /**
     * The cast makes a missing id fail with a NullPointerException and a non-text view fail with a
     * ClassCastException, rather than with an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app starts on the home tab; waits until the weather has come. */
    private AndActivity startHome() throws Exception {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // attached before the wait begins.
        final AndActivity activity = Robolectric.buildActivity(AndActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty temperature means the weather reply has not been applied yet; every
                // test that reads weather views relies on this wait.
                return !text(activity, R.id.tv_temperature).isEmpty();
            }
        });
        return activity;
    }

    /**
     * Limits the lookup to main_container so that ids used in other parts of the activity, such as
     * title, resolve to the home screen's view.
     */
    private static String text(AndActivity activity, int id) {
        return text(activity.findViewById(R.id.main_container), id);
    }

    @Test
    public void homeShowsTodayWeatherAlmanacAdsAndNewsAndMoreOpensTheNewsTab() throws Exception {
        final AndActivity activity = startHome();
        final View home = activity.findViewById(R.id.main_container);
        // The news list, the almanac's yi text and the ad banner load separately, so all three are
        // awaited before anything is checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.ml_listView) != null && !text(home, R.id.yi).isEmpty()
                        && home.findViewById(R.id.rl_adhome).getVisibility() == View.VISIBLE;
            }
        });
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month 3 and day 5 give 3月5日 and an unpadded
        // 3-5 for getWeek, while solarToLunar gets the padded 03-05 form.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        assertEquals(y + "年" + m + "月" + d + "日，" + TimeUtil.getWeek(y + "-" + m + "-" + d), text(home, R.id.title));
        assertEquals("农历" + CalendarUtil.solarToLunar(String.format("%04d-%02d-%02d", y, m, d)), text(home, R.id.title2));
        // 没有定位：用保存的城市（北京）的经纬度查天气
        assertEquals("北京", text(home, R.id.tv_city_title));
        assertEquals("26°", text(home, R.id.tv_temperature));
        assertEquals("晴", text(home, R.id.tv_sky));
        assertEquals("周易算命", text(home.findViewById(R.id.adFragment), R.id.title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottombar).getVisibility());

        assertEquals("命理资讯", text(home, R.id.tv_name));
        ListView news = (ListView) home.findViewById(R.id.ml_listView);
        // Three news items are expected. Position 0 renders as the big card and later positions
        // render as small rows with the big section GONE.
        assertEquals(3, news.getAdapter().getCount());
        View big = news.getAdapter().getView(0, null, news);
        assertEquals("八字里的“食神”到底好不好", text(big, R.id.title_big));
        // The big card shows the bare read count, while small rows add the 人 suffix, as in 1876人.
        assertEquals("3021", text(big, R.id.openc_big));
        View small = news.getAdapter().getView(1, null, news);
        assertEquals(View.GONE, small.findViewById(R.id.rl_big).getVisibility());
        assertEquals("1876人", text(small, R.id.openc));
        // Robolectric only records a started activity, so WebActivity2 is built from the captured
        // intent to see which URL its WebView loaded.
        small.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity2.class.getName(), article.getComponent().getClassName());
        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, article).setup().get();
        assertEquals("http://www.fiveapp.example/news/1002.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // 资讯是第 5 个标签（M 加入）；这里缺的标签以空白页补上
        NavigateTabBar bar = activity.mNavigateTabBar;
        while (bar.getChildCount() < 5) {
            bar.addTab(Fragment.class, "");
        }
        // Index 4 is the fifth tab, which is why the bar was padded to at least five children.
        home.findViewById(R.id.btn_ml_more).performClick();
        assertEquals(4, bar.getCurrentSelectedTab());
    }

    @Test
    public void quickFormChecksTheNameThenOpensTheFortuneCentre() throws Exception {
        final AndActivity activity = startHome();
        View home = activity.findViewById(R.id.main_container);
        // With no login yet, submit shows the login toast and starts LoginActivity before any
        // field is checked.
        home.findViewById(R.id.submit).performClick();
        assertEquals("请先登录^_^", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logging in a fresh user lets later submits reach the field checks, which are met in
        // order: empty name, non-Chinese name, compound-surname length, then missing birth time.
        ZFiveApplication.getInstance().loginId = server.store().addUser("eve", "pw", "e@example.com").id;
        EditText name = (EditText) home.findViewById(R.id.mNameET);
        home.findViewById(R.id.submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("Tom");
        home.findViewById(R.id.submit).performClick();
        assertEquals("姓名必须为中文", ShadowToast.getTextOfLatestToast());
        // 公历、复姓：两个字不够
        home.findViewById(R.id.radioButton04).performClick();
        home.findViewById(R.id.radioButton02).performClick();
        name.setText("欧阳");
        home.findViewById(R.id.submit).performClick();
        assertEquals("复姓时姓名长度不能小于3", ShadowToast.getTextOfLatestToast());
        name.setText("欧阳修");
        home.findViewById(R.id.submit).performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());

        // 选择时间（DialogMyDateTimePicker 的回调）：农历 1990 年正月初一 8 时
        ZMainFragment main = (ZMainFragment) activity.getSupportFragmentManager().findFragmentByTag(ZMainFragment.class.getName());
        // Calls the picker's callback directly instead of driving the dialog; a first argument of
        // 1 gives the 农历 label asserted below.
        main.onDateTimeSet(1, 1990, 1, 1, 8, false);
        assertEquals("农历1990年1月1日8时", text(home.findViewById(R.id.timell), R.id.tv_time));
        home.findViewById(R.id.submit).performClick();
        final Intent[] core = new Intent[1];
        // The fortune centre opens after a delay, so the next started intent is polled for; the
        // one-slot array lets the anonymous class hand the intent out, since it can only capture
        // final locals.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                core[0] = shadowOf(activity).getNextStartedActivity();
                return core[0] != null;
            }
        });
        assertEquals(CoreActivity.class.getName(), core[0].getComponent().getClassName());
        // 农历正月初一是公历 1 月 27 日
        assertEquals("1990/1/27 8:30", core[0].getStringExtra("syear") + "/" + core[0].getStringExtra("smonth") + "/"
                + core[0].getStringExtra("sday") + " " + core[0].getStringExtra("shour") + ":" + core[0].getStringExtra("sminute"));
        assertEquals("欧阳修", core[0].getStringExtra("mName"));
        // The sex and danfu values follow from the two radio buttons clicked above.
        assertEquals("女", core[0].getStringExtra("mSex"));
        assertEquals(1, core[0].getIntExtra("danfu", 0));
    }

    /** The fortune centre opens 2 s after the tap; a home left before then opens nothing and doesn't crash. */
    @Test
    public void leavingWhileTheFormTurnsOpensNothing() throws Exception {
        // The controller is kept so the activity can be torn down during the delay.
        ActivityController<AndActivity> controller = Robolectric.buildActivity(AndActivity.class).setup();
        AndActivity activity = controller.get();
        ZFiveApplication.getInstance().loginId = server.store().addUser("eve", "pw", "e@example.com").id;
        ((EditText) activity.findViewById(R.id.mNameET)).setText("李白");
        ZMainFragment main = (ZMainFragment) activity.getSupportFragmentManager().findFragmentByTag(ZMainFragment.class.getName());
        main.onDateTimeSet(0, 1990, 5, 20, 8, false);
        activity.findViewById(R.id.submit).performClick();
        // The activity is destroyed right after the tap, before the delayed start can run.
        controller.pause().stop().destroy();
        // A real-time sleep past the 2 s delay, with a 500 ms margin.
        Thread.sleep(2500);
        assertTrue(ShadowLog.getLogsForTag("uncaughtException").isEmpty());
        // Null means the destroyed activity started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weatherOpensTheForecastAndLivingIndices() throws Exception {
        AndActivity activity = startHome();
        // The weather row starts WeatherActivity2, which is built from the captured intent so its
        // views can be read.
        activity.findViewById(R.id.rl_weather).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WeatherActivity2 weather = Robolectric.buildActivity(WeatherActivity2.class, intent).setup().get();
        assertEquals("北京", weather.getSupportActionBar().getTitle());
        View root = weather.getWindow().getDecorView();
        assertEquals("26°", text(root, R.id.tv_temperature));
        assertEquals("今天白天晴，傍晚起转多云", text(root, R.id.tv_keypoint));
        android.view.ViewGroup daily = (android.view.ViewGroup) root.findViewById(R.id.ll_daily);
        // Five daily forecast rows are expected; child 3 is the fourth day, shown as a low~high
        // range.
        assertEquals(5, daily.getChildCount());
        assertEquals("小雨", text(daily.getChildAt(3), R.id.tv_sky));
        assertEquals("17~24°", text(daily.getChildAt(3), R.id.tv_temperature));
        ListView indices = (ListView) root.findViewById(R.id.lv_zhishu);
        // Five living-index rows; each row shows the index name in tv_nameAndValue and its level
        // in tv_details.
        assertEquals(5, indices.getAdapter().getCount());
        View first = indices.getAdapter().getView(0, null, indices);
        assertEquals("防晒指数", text(first, R.id.tv_nameAndValue));
        assertEquals("强", text(first, R.id.tv_details));
        assertEquals("穿衣指数", text(indices.getAdapter().getView(2, null, indices), R.id.tv_nameAndValue));
    }

    /** Every day of the year has a "历史上的今天" card; its row opens the event's detail. */
    @Test
    public void todayInHistoryShowsTodaysEventAndOpensItsDetail() throws Exception {
        AndActivity activity = startHome();
        final ListView list = (ListView) activity.findViewById(R.id.lv_today);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown also requires the list and all its parents to be visible, so the card
                // must be on screen and not only filled.
                return list.getAdapter().getCount() > 0 && list.isShown();
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        String title = text(row, R.id.tv_title);
        // Clicking row 0 opens a dialog, which is taken as the latest dialog.
        list.performItemClick(row, 0, 0);
        final Dialog detail = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ll_content turns visible once the event detail has loaded.
                return detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE;
            }
        });
        // endsWith lets the dialog title carry text before the row's title.
        assertTrue(((TextView) detail.findViewById(R.id.title)).getText().toString().endsWith(title));
    }
}
