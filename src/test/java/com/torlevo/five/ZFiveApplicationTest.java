/*
 * Robolectric test that ThemeUtils resolves the primary colours through the saved theme choice:
 * unchanged while none is stored, and theme2's colours once theme_current is 2.
 */
package com.torlevo.five;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bilibili.magicasakura.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZFiveApplicationTest {

    @Test
    public void chosenThemeReplacesThePrimaryColours() {
        Context context = RuntimeEnvironment.getApplication();
        int red = context.getResources().getColor(R.color.theme_color_primary);
        // With no theme stored, the primary colour resolves to its own resource value.
        assertEquals(red, ThemeUtils.getColorById(context, R.color.theme_color_primary));

        // commit writes synchronously, so the next lookup already sees theme 2.
        context.getSharedPreferences("zysm_sp", 0).edit().putInt("theme_current", 2).commit();
        assertEquals(context.getResources().getColor(R.color.theme2),
                ThemeUtils.getColorById(context, R.color.theme_color_primary));
        assertEquals(context.getResources().getColor(R.color.theme2_dark),
                ThemeUtils.getColorById(context, R.color.theme_color_primary_dark));
    }
}
