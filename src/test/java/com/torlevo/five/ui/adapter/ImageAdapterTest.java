/*
 * Exercises ImageAdapter's click handling. A tapped grid image starts ActivityImageBrower at that
 * image's index; the test builds that activity to check the pager page and its n/total label. The
 * constructor's second and third arguments, together with loginId 5, decide whether a tap opens
 * anything at all.
 */
package com.torlevo.five.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.ActivityImageBrower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    /** A note's image grid (the forum's lists and comments use ImageAdapter so). */
    @Test
    public void tappingAnImageOpensTheBrowserThereAndPrivateImagesOnlyForTheOwner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // loginId 5 is the viewer: adapters built with 7 belong to someone else, those built with
        // 5 to the viewer.
        ZFiveApplication.getInstance().loginId = 5;
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(
                "http://127.0.0.1/YQKJ/upload/a.jpg", "http://127.0.0.1/YQKJ/upload/b.jpg", "http://127.0.0.1/YQKJ/upload/c.jpg"));
        GridView grid = new GridView(activity);
        // With the third argument 0, the tap opens the browser even though 7 differs from loginId.
        ImageAdapter adapter = new ImageAdapter(urls, 7, 0, activity);
        // getView is called directly with a null convertView, so each call inflates a fresh item;
        // position 1 is the second URL.
        adapter.getView(1, null, grid).findViewById(R.id.img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityImageBrower brower = Robolectric.buildActivity(ActivityImageBrower.class, intent).setup().get();
        ViewPager pager = (ViewPager) brower.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The label is one-based: index 1 of 3 reads 2/3, and moving the pager to item 2 updates
        // it to 3/3.
        assertEquals("2/3", ((TextView) brower.findViewById(R.id.tv_index)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) brower.findViewById(R.id.tv_index)).getText().toString());

        // 私密的帖子：别人看不到也打不开，本人可以
        new ImageAdapter(urls, 7, 1, activity).getView(0, null, grid).findViewById(R.id.img).performClick();
        // getNextStartedActivity returns null when nothing new was started, so this private
        // image's tap started no activity for a viewer other than 7.
        assertNull(shadowOf(activity).getNextStartedActivity());
        new ImageAdapter(urls, 5, 1, activity).getView(0, null, grid).findViewById(R.id.img).performClick();
        // The second argument 5 matches loginId, so the same private grid opens the browser, at
        // position 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }
}
