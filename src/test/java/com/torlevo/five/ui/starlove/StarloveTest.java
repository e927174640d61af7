/*
 * Covers the three pairing screens (sign, animal, blood type) and the sign detail and feature
 * screens. choose finds an item's position in the spinner's drop-down and clicks there. pair
 * chooses both sides, submits and builds the result activity from the started intent. waitForText
 * waits until a text view shows an exact string. The sign and animal screens hand off to a
 * separate result screen, while the blood-type screen shows its result on itself.
 */
package com.torlevo.five.ui.starlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.starlove.shengxiao.ZShengxiaoActivity;
import com.torlevo.five.ui.starlove.shengxiao.ZShengxiaoResult;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveResult;
import com.torlevo.five.ui.starlove.xuexing.ZXuexingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StarloveTest extends StandInTest {

    /** Picks item `index` from the spinner's drop-down (without a hint it leaves out the item shown). */
    private static void choose(Activity a, int id, int index) {
        // Drop-down positions need not match indexes in getItems, so the item is matched by
        // equality. If nothing matches, nothing is clicked and the spinner keeps its state.
        MaterialSpinner spinner = (MaterialSpinner) a.findViewById(id);
        ListAdapter list = spinner.getListView().getAdapter();
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItem(p).equals(spinner.getItems().get(index))) {
                spinner.getListView().performItemClick(null, p, 0);
                return;
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity a, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The match is exact, so a field holding the text plus anything more keeps the
                // wait going.
                return text.equals(text(a, id));
            }
        });
    }

    /** Picks both sides and submits; returns the result screen it starts. */
    private static <T extends Activity> T pair(Activity a, int boy, int girl, Class<T> result) {
        choose(a, R.id.boyspinner, boy);
        choose(a, R.id.grilspinner, girl);
        a.findViewById(R.id.submit).performClick();
        // The result screen is built from whatever intent submit started; the intent is not
        // checked first.
        Intent next = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(result, next).setup().get();
    }

    @Test
    public void twoSignsGiveTheirPairing() throws Exception {
        ZStarloveActivity a = Robolectric.buildActivity(ZStarloveActivity.class).setup().get();
        // Submitting with nothing chosen must ask for the first missing side, the man's sign.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择男方星座", ShadowToast.getTextOfLatestToast());

        ZStarloveResult result = pair(a, 7, 3, ZStarloveResult.class);
        // Items 7 and 3 are 天蝎座 and 巨蟹座; the result extra joins them with a hyphen.
        assertEquals("天蝎座-巨蟹座", result.getIntent().getStringExtra("result"));
        waitForText(result, R.id.tv_Target, "测算结果：天蝎座男VS巨蟹座女");
        assertEquals("90分", text(result, R.id.tv_MatchIdex));
        assertEquals("★★★★★", text(result, R.id.tv_NaturalFate));
    }

    @Test
    public void twoAnimalsGiveTheirPairing() throws Exception {
        ZShengxiaoActivity a = Robolectric.buildActivity(ZShengxiaoActivity.class).setup().get();
        // Only the man's side is chosen, so the toast must ask for the woman's animal.
        choose(a, R.id.boyspinner, 6);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择女方生肖", ShadowToast.getTextOfLatestToast());

        // Items 6 and 1 are 马 and 牛, a pairing the result screen scores at 50 with the 六害 line.
        ZShengxiaoResult result = pair(a, 6, 1, ZShengxiaoResult.class);
        waitForText(result, R.id.tv_Target, "测算结果：属马男VS属牛女");
        assertEquals("50分", text(result, R.id.tv_MatchIdex));
        assertEquals("两人生肖六害。", text(result, R.id.tv_Result1));
    }

    @Test
    public void theSpinnersAskForAPickAndTheFirstItemCanBePicked() {
        ZShengxiaoActivity a = Robolectric.buildActivity(ZShengxiaoActivity.class).setup().get();
        // The spinner starts with a prompt, not an item, so index 0 is a real choice that stays in
        // the drop-down.
        assertEquals("请选择男方生肖", text(a, R.id.boyspinner));
        choose(a, R.id.boyspinner, 0);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择女方生肖", ShadowToast.getTextOfLatestToast());
        choose(a, R.id.grilspinner, 0);
        a.findViewById(R.id.submit).performClick();
        // Index 0 on both sides must be accepted; the extra joins both item texts, here 子鼠 twice.
        assertEquals("子鼠-子鼠", shadowOf(a).getNextStartedActivity().getStringExtra("result"));
        assertEquals("请选择女方星座", text(Robolectric.buildActivity(ZStarloveActivity.class).setup().get(), R.id.grilspinner));
        assertEquals("请选择男方血型", text(Robolectric.buildActivity(ZXuexingActivity.class).setup().get(), R.id.boyspinner));
    }

    @Test
    public void twoBloodTypesGiveTheirPairing() throws Exception {
        ZXuexingActivity a = Robolectric.buildActivity(ZXuexingActivity.class).setup().get();
        // Indexes 3 and 1 are AB and B. This screen shows its result in place, so the wait is on
        // its own tv_title.
        choose(a, R.id.boyspinner, 3);
        choose(a, R.id.grilspinner, 1);
        a.findViewById(R.id.submit).performClick();
        waitForText(a, R.id.tv_title, "测算结果：AB型男配B型女");
        assertEquals("配对指数：85分", text(a, R.id.tv_point));
    }

    @Test
    public void aSignsDetailsAndFeaturesShowItsText() {
        // 测算中心（CoreActivity）点星座时带上 "star"
        StarDetailActivity detail = Robolectric.buildActivity(StarDetailActivity.class, new Intent().putExtra("star", "射手座")).setup().get();
        assertEquals("射手座  11.23-12.21", text(detail, R.id.tv_star));
        assertTrue(text(detail, R.id.tv_detail).startsWith("射手座的人就像那只在弦上的箭"));
        choose(detail, R.id.starspinner, 0);
        // Picking index 0, 白羊座, on the detail screen must replace the detail text.
        assertTrue(text(detail, R.id.tv_detail).startsWith("白羊座的人热情冲动"));

        // 首页星座卡片的“星座男女”；没有 type 时为星座分析；星座为用户的星座
        StarFeatureActivity feature = Robolectric.buildActivity(StarFeatureActivity.class, new Intent().putExtra("type", "星座男女")).setup().get();
        assertEquals("天蝎座星座男女", text(feature, R.id.tv_star));
        assertTrue(text(feature, R.id.tv_content).startsWith("天蝎男：深沉专一"));
        assertTrue(text(feature, R.id.tv_content).contains("\n天蝎女："));
        feature = Robolectric.buildActivity(StarFeatureActivity.class).setup().get();
        // With no extras the content switches to the analysis text beginning 优点.
        assertTrue(text(feature, R.id.tv_content).startsWith("优点：专注、坚毅"));
    }
}
