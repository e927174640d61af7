package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector, not served here in a form that
 * matches this code): instead of the library's own album screen it starts the system picker
 * (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) for a result, and obtainMultipleResult turns
 * what comes back (a Uri, the Uris of a multiple pick, or the camera's bitmap) into LocalMedia paths.
 */
public final class PictureSelector {
    private static Context sContext;
    /** how many results the last request takes (1 for PictureConfig.SINGLE) */
    static int sMaxSelectNum = 1;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        sContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked files; empty when nothing came back. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data == null) {
            return result;
        }
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && result.size() < sMaxSelectNum; i++) {
                    result.add(new LocalMedia(toPath(clip.getItemAt(i).getUri())));
                }
            } else if (data.getData() != null) {
                result.add(new LocalMedia(toPath(data.getData())));
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                // 相机未指定输出文件时返回的图片
                File file = File.createTempFile("camera_", ".jpg", sContext.getCacheDir());
                OutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                result.add(new LocalMedia(file.getAbsolutePath()));
            }
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    /** A file Uri is its path; other Uris are copied into the cache directory. */
    private static String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = File.createTempFile("pick_", ".jpg", sContext.getCacheDir());
        InputStream in = sContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
