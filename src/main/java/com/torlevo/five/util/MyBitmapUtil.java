/*
 * Produces bitmaps by scaling, by drawing views off screen, and by stacking every ListView row
 * into one long image, then writes them as JPEG files. The capture methods end in drawView, which
 * needs a view that already has a size, so convertMeasureBitmap and getListViewBitmap measure and
 * lay out views first. Both save methods end in writeJpeg. Null bitmaps give null results in the
 * background and save methods rather than exceptions.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 简述：Bitmap 工具（缩放、截图、保存）
 */
public class MyBitmapUtil {

    /** 简述：按宽度 size 等比缩放 */
    public static Bitmap getBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        // Height keeps the aspect ratio and is at least 1 pixel; e.g. a 400x300 bitmap with size
        // 200 gives round(300*200/400) = 150.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) size / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, size, height, true);
    }

    /** 简述：把图片画在同尺寸的白色背景上 */
    public static Bitmap addbackground(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filling white first means transparent pixels end up white, which matters because JPEG
        // stores no alpha.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** 简述：按屏幕宽度测量、布局 view 并绘制成 Bitmap */
    public static Bitmap convertMeasureBitmap(View view, Activity activity) {
        int width = FunctionUtil.getScreenWidth(activity);
        // Exact screen width and unspecified height let the view take its full content height.
        // Layout then gives it the size drawView reads; without it drawView returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return drawView(view);
    }

    /** 简述：截取当前 Activity 的整个窗口 */
    public static Bitmap shotScreen(Activity activity) {
        // Returns null if the window has not been laid out yet, since the decor view still has
        // zero size.
        return drawView(activity.getWindow().getDecorView());
    }

    /** 简述：把 ListView 适配器中的所有条目依次绘制成一张长图 */
    public static Bitmap getListViewBitmap(Activity activity, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        // Falls back to the screen width when the list itself has not been laid out.
        int width = listView.getWidth() > 0 ? listView.getWidth() : FunctionUtil.getScreenWidth(activity);
        List<View> items = new ArrayList<View>();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view per position instead of the on-screen ones, so rows scrolled out of
            // sight are drawn too.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            items.add(item);
            totalHeight += item.getMeasuredHeight();
        }
        if (totalHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View item : items) {
            item.draw(canvas);
            // Shifting the canvas by each row's height after drawing it stacks the rows top to
            // bottom.
            canvas.translate(0, item.getMeasuredHeight());
        }
        return bitmap;
    }

    /** 简述：读取资源图片并按宽度等比缩放 */
    public static Bitmap ReadBitmapById(Context context, int resId, int width) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return getBitmap(bitmap, width);
    }

    /** 简述：保存为 JPEG 到缓存目录，返回文件，失败返回 null */
    public static File saveBitmap2file(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // The external cache dir can be null when shared storage is unavailable, hence the
        // internal fallback. createTempFile gives a unique name on each call.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        try {
            File file = File.createTempFile("img_", ".jpg", dir);
            return writeJpeg(bitmap, file) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** 简述：保存到 SD 卡 five 目录，返回文件路径，失败返回 null */
    @SuppressWarnings("deprecation")
    public static String saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "five");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** 简述：由路径得到文件，路径为空返回 null */
    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    private static Bitmap drawView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes at quality 90. Returns false when the file cannot be opened or compress fails. The
     * stream is closed in every case, and an error on close is ignored.
     */
    private static boolean writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
