/*
 * Tests the face-reading page with FaceDetector's native calls replaced by a shadow, so the face
 * count and geometry come from static fields. scanAPhoto opens the hub with the 面相算命 flag, answers
 * the gallery request with a blank 120 x 160 JPEG and waits out the scan animation. The tests then
 * check either the started SucessFace screen and its crops, which FaceUtil holds in static fields,
 * or the failure picture and toast. The shadow's statics are shared by every test, so a test that
 * changes sMidX or sEyes restores it in a finally block.
 */
package com.torlevo.five.ui.faceCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.FaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Installs the detector shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceScanTest.ShadowFaceDetector.class)
public class FaceScanTest {

    /** The native detector, answering with sFaces faces, eyes level at 40% of the height (centred unless sMidX moves them), a quarter width apart (unless sEyes widens them). */
    @Implements(FaceDetector.class)
    public static class ShadowFaceDetector {
        /**
         * Returned from fft_detect as the number of faces found; scanAPhoto sets it before each
         * scan.
         */
        static int sFaces;
        static float sMidX = 0.5f;
        static float sEyes = 0.25f;
        private int mWidth, mHeight;

        /**
         * Records the bitmap's size so fft_get_face can place the face in proportion to it.
         */
        @Implementation
        protected int fft_detect(Bitmap bitmap) {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
            return sFaces;
        }

        @Implementation
        protected void fft_get_face(FaceDetector.Face face, int i) {
            // Sets the private Face fields by reflection. For a 120 x 160 bitmap this gives a
            // midpoint of 60, 64 and an eye distance of 30; sMidX 0.1 moves x to 12, and sEyes 0.8
            // widens the distance to 96, which is 0.6 of the height.
            ReflectionHelpers.setField(face, "mMidPointX", mWidth * sMidX);
            ReflectionHelpers.setField(face, "mMidPointY", mHeight * 0.4f);
            ReflectionHelpers.setField(face, "mEyesDist", mWidth * sEyes);
        }
    }

    /** The left menu's "面相算命" opens the hub with that flag; a photo is chosen from the gallery and scanned. */
    private Activity scanAPhoto(int faces) throws Exception {
        // Set before the hub is built so the coming scan reads it.
        ShadowFaceDetector.sFaces = faces;
        Activity hub = Robolectric.buildActivity(NormalFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "面相算命")).setup().get();
        hub.findViewById(R.id.chose).performClick();
        // The chose button starts an ACTION_GET_CONTENT request for a result; the request is
        // captured so the test can answer it.
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File photo = File.createTempFile("face", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The picture's content does not matter, because the shadow decides the faces; only the
        // 120 x 160 size reaches the geometry.
        Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Delivers RESULT_OK with the file's URI, as a gallery pick would, which shows the scan
        // line.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(ImageView.VISIBLE, hub.findViewById(R.id.scan).getVisibility());

        // After the real wait, idling the main looper runs the tasks posted by the scan.
        Thread.sleep(5500); // the scan line runs for 5 s
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    @Test
    public void aFoundFaceOpensTheReadingWithItsFourParts() throws Exception {
        Activity hub = scanAPhoto(1);
        // Builds SucessFace from the intent the hub started.
        SucessFace result = Robolectric.buildActivity(SucessFace.class, shadowOf(hub).getNextStartedActivity()).setup().get();

        // assertSame requires each view to show the very bitmap object held in the matching
        // FaceUtil field.
        Bitmap[] crops = {FaceUtil.head_mybitmap, FaceUtil.eye_mybitmap2, FaceUtil.nose_mybitmap3, FaceUtil.mouth_mybitmap4};
        int[] views = {R.id.head, R.id.eye, R.id.nose, R.id.mouth};
        for (int i = 0; i < 4; i++) {
            assertSame(crops[i], ((BitmapDrawable) ((ImageView) result.findViewById(views[i])).getDrawable()).getBitmap());
        }
        String title = ((TextView) result.findViewById(R.id.result1)).getText().toString();
        // The shown title's index in FaceDate.result1 must be one of the first five, and zhihui
        // and result3 are checked at that same index.
        int r = Arrays.asList(FaceDate.result1).indexOf(title);
        assertTrue(r >= 0 && r < 5);
        assertEquals("智慧:\n" + FaceDate.zhihui[r], ((TextView) result.findViewById(R.id.zhihui)).getText().toString());
        assertEquals(FaceDate.result3[r], ((TextView) result.findViewById(R.id.result3)).getText().toString());
    }

    @Test
    public void aFaceAtTheLeftEdgeIsCutWithinThePhoto() throws Exception {
        // Puts the face 12 px from the left edge of a 120 px photo. The reading opens only if the
        // crops around the face are taken without failing.
        ShadowFaceDetector.sMidX = 0.1f;
        try {
            Activity hub = scanAPhoto(1);
            assertEquals(SucessFace.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShadowFaceDetector.sMidX = 0.5f;
        }
    }

    /** Eyes 0.6 of the photo's height apart: the head is cut 1.5 eye distances high, too short for the mouth's usual share. */
    @Test
    public void aFaceFillingThePhotoOpensTheReading() throws Exception {
        ShadowFaceDetector.sEyes = 0.8f;
        try {
            Activity hub = scanAPhoto(1);
            assertEquals(SucessFace.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShadowFaceDetector.sEyes = 0.25f;
        }
    }

    @Test
    public void noFaceShowsTheFailurePictureAndAToast() throws Exception {
        Activity hub = scanAPhoto(0);
        assertEquals("哎哟~没找到您的尊容喔~", ShadowToast.getTextOfLatestToast());
        Bitmap shown = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.imgview)).getDrawable()).getBitmap();
        // The failure picture's 120 x 150 differs from the 160 px high photo, so this tells the
        // two apart.
        assertEquals(120, shown.getWidth()); // facefaild, 120 x 150
        assertEquals(150, shown.getHeight());
        assertEquals(ImageView.GONE, hub.findViewById(R.id.scan).getVisibility());
    }
}
