package com.torlevo.five.ui.zysm;

import android.app.Activity;

/**
 * Placeholder for the fortune centre, area O's first-commit src/main/java/.../ui/zysm/CoreActivity.java,
 * which is still in pom.xml's excludes: the smallest class that compiles, so that the home page's
 * quick form (ZMainFragment, ZysmFragment) can open it. pom.xml's "placeholders" execution compiles
 * it before the app. Delete this folder and that execution when O brings CoreActivity.java in.
 */
public class CoreActivity extends Activity {
}
