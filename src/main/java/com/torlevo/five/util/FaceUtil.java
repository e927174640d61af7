/*
 * Static bitmap slots shared between screens, plus a helper for scaling bitmaps.
 */
package com.torlevo.five.util;

import android.graphics.Bitmap;

/**
 * 面相算命：扫描得到的头部、眼睛、鼻子、嘴巴截图（FaceFragment 写入，SucessFace 显示）
 */
public class FaceUtil {
    public static Bitmap head_mybitmap;
    public static Bitmap eye_mybitmap2;
    public static Bitmap nose_mybitmap3;
    public static Bitmap mouth_mybitmap4;

    /** 缩放到正好 newWidth x newHeight（人脸检测要求与检测器同尺寸） */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // Stretches the bitmap to the exact size without keeping its aspect ratio; true turns on
        // filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
