/*
 * Glide transformation that center-crops the source to the requested size, then rounds its corners
 * by a fixed pixel radius; its cache identity depends on that radius.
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
 * 圆角图片，圆角半径 radius 像素
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the final output size; both steps draw
        // bitmaps from Glide's pool.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so images cached with different radii do not collide.
        messageDigest.update(("com.torlevo.five.util.glide.GlideRoundTransform" + radius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius count as the same transformation for Glide's memory cache
        // key, and hashCode agrees with this.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.hashCode() + radius;
    }
}
