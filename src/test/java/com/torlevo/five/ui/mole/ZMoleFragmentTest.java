/*
 * Tests the mole-chart screens reached from the hub with the 痣相图解 flag. touch maps a point given
 * in the body image's 458×821 frame onto the view's actual size, sends a down event and reads mTv.
 * The tests check which text given points show on the boy and girl bodies, front and back. They
 * also check that a point with no mole leaves the text hidden.
 */
package com.torlevo.five.ui.mole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZMoleFragmentTest {

    /** Touches the body image at the point (x, y) of the 458×821 frame and returns the text shown, or null. */
    private static String touch(Activity a, float x, float y) {
        View body = a.findViewById(R.id.body);
        // Scaling by width/458 and height/821 keeps the points valid whatever size the layout
        // gives the image: for a 916-wide view, x 229 becomes 458.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                body.getWidth() * x / 458, body.getHeight() * y / 821, 0));
        TextView mTv = (TextView) a.findViewById(R.id.mTv);
        // A hidden mTv means the touch hit no point, which is reported as null.
        return mTv.getVisibility() == View.VISIBLE ? mTv.getText().toString() : null;
    }


    @Test
    public void faceChartAndBoyBodyPoints() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "痣相图解");
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        hub.findViewById(R.id.mMole_boy).performClick();
        // The face chart opens as a dialog whose page label tv_p reads 1/1.
        assertEquals("1/1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_p)).getText().toString());

        hub.findViewById(R.id.mBody_boy).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        BodyZhiActivity boy = Robolectric.buildActivity(BodyZhiActivity.class, next).setup().get();
        // The sleep gives the Timer's thread time to run, and idling the main looper then applies
        // what it posted, so the points exist before touching.
        Thread.sleep(200);                      // its Timer builds the points once the image is laid out
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12、肚脐眼上：财运\n不俗，致富机会大", touch(boy, 229, 337));
        // (40, 700) has no point on the boy's front, so the text stays hidden.
        assertEquals(null, touch(boy, 40, 700));
        Button change = (Button) boy.findViewById(R.id.change);
        change.performClick();
        // After one press the button's label changes to 背          面, spaces included.
        assertEquals("背          面", change.getText().toString());
    }

    @Test
    public void girlBodyHasItsOwnFrontAndBackPoints() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "痣相图解");
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        hub.findViewById(R.id.mBody_gril).performClick();
        BodyZhiGrilActivity girl = Robolectric.buildActivity(BodyZhiGrilActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // Unlike the boy screen, the girl screen is touched without any sleep or idle first.
        assertEquals("11、小腹上：子女\n缘厚，旺夫益子", touch(girl, 229, 385));
        girl.findViewById(R.id.change).performClick();
        // After change, frame coordinates hit the other side's points, here (185, 412).
        assertEquals("5、臀部（左或右）：\n有福，但易劳碌", touch(girl, 185, 412));
    }
}
