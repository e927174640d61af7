/*
 * Saves a reading through RequestCenter.SmRecord and checks BaziUserActivity end to end. A fresh
 * activity must list it, open it in CoreActivity, and delete it until the empty view shows. The
 * saved flag is set in the network callback and read by the waitFor condition, which is how the
 * test knows the save finished before it builds the listing screen.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespSmRecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BaziUserTest extends StandInTest {

    private boolean saved;

    /**
     * The looper runs first so the list lays out its rows. getChildAt counts only visible
     * children, so the adapter position is shifted by the first visible position.
     */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void aSavedReadingIsListedOpensAndCanBeDeleted() throws Exception {
        // The new user's id becomes the logged-in id. Both the save and the later listing use it,
        // so the list holds just this record.
        ZFiveApplication.getInstance().loginId = server.store().addUser("amy", "pw", "a@example.com").id;
        // CoreActivity saves the reading on leaving (SmRecord), as here
        BaziUserActivity first = Robolectric.buildActivity(BaziUserActivity.class).setup().get();
        // first serves only as the Context for the request; the list that is checked belongs to
        // the second activity.
        RequestCenter.newInstance().SmRecord(first, ZFiveApplication.getInstance().loginId, "张三", 0, "男", "1990年5月15日10点", 0,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        saved = true;
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                    }
                }, BaseRespBean.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved;
            }
        });

        // This activity is built after the save has completed, so its first load already includes
        // the record.
        final BaziUserActivity a = Robolectric.buildActivity(BaziUserActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_data);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must reach exactly 1, the one saved reading.
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row joins the name and the sex with two spaces. The birthday text is shown exactly
        // as it was saved.
        assertEquals("张三  男", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1990年5月15日10点", ((TextView) row(list, 0).findViewById(R.id.tv_birthday)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.torlevo.five.ui.zysm.CoreActivity", next.getComponent().getClassName());
        // The extra "record" tells CoreActivity to open a stored reading, and the record itself
        // travels as the serializable baziUser.
        assertEquals("record", next.getStringExtra("cflag"));
        assertEquals("张三", ((RespSmRecode.SmRecode) next.getSerializableExtra("baziUser")).getName());

        // Deleting goes back to the server. The row count reaches 0 only once the success toast
        // has shown and the empty view has been made visible.
        row(list, 0).findViewById(R.id.tv_del).performClick();
        waitForToast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, list.getAdapter().getCount());
    }
}
