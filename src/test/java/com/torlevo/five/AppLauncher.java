package com.torlevo.five;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.server.standin.FiveServer;
import com.torlevo.five.ui.slidingmenu.AndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the normal test run):
 *   mvn -B test -Dtest=AppLauncher [-Dscreen=com.torlevo.five.ui.LoginActivity] [-Dextras=key=value,...]
 *       [-Dsteps="type:et_username=me;click:submit"]
 * Starts the server stand-in, points the app at it, starts AndActivity (or the given screen) in
 * Robolectric, takes the steps, prints the texts the screen shows and saves it as target/screen.png.
 * A step "tap:学习" taps the shown view with that text (a tab, a button, a list's row); when a step
 * opens another screen, the next steps and the print are on that screen; when a screen finishes
 * itself, they go on in the one below it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        FiveServer server = FiveServer.start();
        // Set before any activity starts, so the app's first requests go to FiveServer.
        System.setProperty(CommonOkhttpClient.SERVER_PROPERTY, server.baseUrl());
        try {
            Class<? extends Activity> screen = AndActivity.class;
            if (System.getProperty("screen") != null) {
                screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
            }
            // frames come only as the clock moves: a halo that restarts itself on its end (MagicDetail,
            // BenmingResult) would otherwise keep Robolectric's frame loop busy forever
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
            // Every extra is put as a String. A pair is split at its first '=', and a pair without
            // '=' is skipped; with no extras the split gives one empty string, which is skipped
            // too.
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Deque<Activity> below = new ArrayDeque<>();
            // With no steps the split yields one empty step that matches no prefix, so only settle
            // runs.
            for (String step : System.getProperty("steps", "").split(";")) {
                activity = settle(activity, below);
                if (step.startsWith("click:")) {
                    find(activity, step.substring(6)).performClick();
                } else if (step.startsWith("type:")) {
                    // Split at the first '=' only, so the typed text may itself contain '='.
                    String[] kv = step.substring(5).split("=", 2);
                    ((EditText) find(activity, kv[0])).setText(kv[1]);
                } else if (step.startsWith("tap:")) {
                    // If no shown view holds the text, findText gives null and tap does nothing.
                    tap(findText(activity.getWindow().getDecorView(), step.substring(4)));
                }
            }
            activity = settle(activity, below);
            View root = activity.getWindow().getDecorView();
            // A fixed 480×800 pixel layout, so the printout and the picture don't depend on the
            // device configuration.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.println("=== " + activity.getClass().getName() + " shows:");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // a picture that fades in (Glide's cross-fade) starts its fade on the first draw: let it end, draw again
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== saved target/screen.png");
        } finally {
            server.stop();
        }
    }

    /** Lets the app run a while; then the screen it opened, or the one below a screen that finished, is the one shown. */
    private static Activity settle(Activity activity, Deque<Activity> below) throws Exception {
        // 30 rounds of 50 ms. The main looper's clock advances 1.5 s in all, and the real sleep
        // gives okhttp's threads time to post their answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Each finished screen hands over to the one that opened it; the loop climbs past as many
        // as have finished.
        while (activity.isFinishing() && !below.isEmpty()) {
            activity = below.pop();
        }
        // Each started intent is taken only once. The screen it starts is built and settled in
        // turn, so a chain of openings ends on the last screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        below.push(activity);
        return settle(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get(), below);
    }

    private static View find(Activity activity, String idName) {
        // The id is looked up by its resource name, as written in the layout.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The first shown view with this text. */
    private static View findText(View view, String text) {
        // Hidden views and everything under them are skipped. The search is depth-first, so the
        // first match in child order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding this one, or the list row it is in. */
    private static void tap(View view) {
        // Walks up from the view until it meets either a clickable view or a row of an
        // AdapterView, whichever comes first.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            // The row's click goes through its list, with the row's position and id, so the list's
            // item listener receives it.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) { // Robolectric draws no web page: print the text of the one it loads
            try {
                // Tags are replaced by spaces, so only the page text is printed.
                System.out.println(StandInTest.page(shadowOf((WebView) view).getLastLoadedUrl()).replaceAll("<[^>]+>", " ").trim());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
