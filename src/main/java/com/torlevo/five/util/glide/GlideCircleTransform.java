/*
 * Glide transformation that crops a bitmap to a circle of the requested output size, delegating to
 * TransformationUtils.circleCrop with Glide's bitmap pool.
 */
package com.torlevo.five.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形图片（头像）
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed bytes fed into the disk-cache key, so circle-cropped results are cached apart from
     * other transformations of the same image.
     */
    private static final byte[] ID = "com.torlevo.five.util.glide.GlideCircleTransform".getBytes();

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    /**
     * All instances are equal, with a class-based hashCode to match, so Glide treats any two as
     * the same transformation when comparing and caching.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }
}
