package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlevo.five.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MianxiangTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid's row at position, as laid out on screen. */
    private static View row(AdapterView<?> grid, int position) {
        // Children exist only for visible rows. Idling lays them out, and the position is offset
        // by the first visible one.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** CoreActivity's "面相分析" sends a plain Intent for ZY_MianxiangActivity. */
    private ZY_MianxiangActivity questionnaire() {
        return Robolectric.buildActivity(ZY_MianxiangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZY_MianxiangActivity.class)).setup().get();
    }

    @Test
    public void chosenFeaturesAreExplainedStepByStep() {
        ZY_MianxiangActivity a = questionnaire();
        // On the first question, the previous button only shows a toast.
        a.findViewById(R.id.btn_pre).performClick();
        assertEquals("前面没有题目了", ShadowToast.getTextOfLatestToast());

        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.lv_data);
        String[] titles = {"一、请选择对应的脸型", "二、请选择对应的眉型", "三、请选择对应的眼型", "四、请选择对应的鼻型", "五、请选择对应的嘴型"};
        for (String title : titles) {
            assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            // Row 1 is each question's second option. For face, eye and mouth these are 方脸, 桃花眼
            // and 四字口, which the result lists below.
            row(grid, 1).performClick();
            assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.img_select).getVisibility());
            // After the fifth question, next starts the result screen instead of a sixth question.
            a.findViewById(R.id.btn_next).performClick();
        }

        ZY_MianxiangResult result = Robolectric.buildActivity(ZY_MianxiangResult.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        AdapterView<?> list = (AdapterView<?>) result.findViewById(R.id.lv_data);
        // The result holds one explained row per chosen feature, in question order.
        assertEquals(5, list.getCount());
        assertEquals("方脸", text(row(list, 0), R.id.tv_name));
        assertEquals("桃花眼", text(row(list, 2), R.id.tv_name));
        assertEquals("桃花眼之人感情丰富，异性缘佳，性格活泼，宜专一待人。", text(row(list, 2), R.id.tv_explain));
        assertEquals("四字口", text(row(list, 4), R.id.tv_name));
    }

    @Test
    public void aSecondTapDeselectsAndNoChoiceGivesAnEmptyResult() {
        ZY_MianxiangActivity a = questionnaire();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.lv_data);
        row(grid, 0).performClick();
        row(grid, 0).performClick();
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.img_select).getVisibility());
        // The result can be asked for before every question is answered. No choices gives an empty
        // list and the empty view.
        a.findViewById(R.id.btn_result).performClick();

        ZY_MianxiangResult result = Robolectric.buildActivity(ZY_MianxiangResult.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(0, ((AdapterView<?>) result.findViewById(R.id.lv_data)).getCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_empty).getVisibility());
    }

    /** LeftFragment's "面相分析" opens MianxiangActivity with a plain Intent. */
    @Test
    public void browserExplainsOneFeatureInADialog() {
        MianxiangActivity a = Robolectric.buildActivity(MianxiangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MianxiangActivity.class)).setup().get();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_data);
        assertEquals("圆脸", text(row(grid, 0), R.id.tv_name));

        // The eye tab refills the same grid, so row 0 is read again.
        a.findViewById(R.id.rb_eye).performClick();
        View eye = row(grid, 0);
        assertEquals("丹凤眼", text(eye, R.id.tv_name));
        // An item click opens the explanation dialog for that feature.
        grid.performItemClick(eye, 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("丹凤眼", text(dialog.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("丹凤眼之人聪明有智慧，眼光敏锐，气质出众，事业多有成就。", text(dialog.getWindow().getDecorView(), R.id.tv_Explain));
        // 眼型显示左右两只眼（一张为镜像）
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageView0).getVisibility());
    }
}
