/*
 * Loads images from a URL into ImageView instances with Glide, tying each request to the lifecycle
 * of the Activity, Fragment or Context passed in. Most methods build a RequestOptions with a
 * placeholder drawable and DiskCacheStrategy.ALL, then may add center crop, GlideCircleTransform
 * or GlideRoundTransform. Some variants switch to GIF decoding when the URL ends in ".gif", and
 * fade still images in over 300 ms. The last method decodes a Bitmap itself and passes it through
 * MyBitmapUtil.getBitmap before display.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.R;
import com.torlevo.five.util.glide.GlideCircleTransform;
import com.torlevo.five.util.glide.GlideRoundTransform;

public class BitmapHelp {


    public static void loadingPicNote(final Activity activity, String picUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // If the first load fails, Glide runs the error request, which loads the same URL with
        // every "thumb/" removed, so "a/thumb/b.jpg" falls back to "a/b.jpg". picUrl must be
        // non-null, since replace runs while the request is built.
        Glide.with(activity).load(picUrl)
                .error(Glide.with(activity).load(picUrl.replace("thumb/", "")))
                .apply(options)
                .into(imageView);
    }


    public static void loadingPic(final Activity activity, String picUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The suffix test is case-sensitive, so "x.GIF" takes the still-image branch. It also
        // means a null picUrl throws before Glide is reached. GIFs get no crossfade.
        if (picUrl.endsWith(".gif")) {
            Glide.with(activity).asGif().load(picUrl)
                    .apply(options)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);
        } else {
            {
                // Each apply merges into the request, so center crop is added alongside the
                // placeholder and cache settings rather than replacing them.
                Glide.with(activity).load(picUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(options)
                        .apply(RequestOptions.centerCropTransform())
                        .into(imageView);
            }
        }
    }

    /**
     * Fragment counterpart with no GIF branch, crop or crossfade; the request follows the
     * fragment's lifecycle.
     */
    public static void loadingPic(final Fragment fragment, String picUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(fragment).load(picUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same branching as loadingPic for an Activity, but the placeholder is the caller's resId
     * instead of the default loading image.
     */
    public static void loadingPicResId(final Fragment fragment, String picUrl, final ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (picUrl.endsWith(".gif")) {
            Glide.with(fragment).asGif().load(picUrl)
                    .apply(options)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);
        } else {
            Glide.with(fragment).load(picUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .apply(options)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);
        }
    }

    /**
     * Activity variant that only sets the caller's placeholder and caching, with no GIF branch,
     * crop or fade.
     */
    public static void loadingPicResId(final Activity activity, String picUrl, final ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(picUrl).apply(options)
                .into(imageView);
    }

    /**
     * The head-style placeholder shows until the circle-transformed image arrives.
     */
    public static void loadCircle(final Activity activity, String picUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(activity));
        Glide.with(activity).load(picUrl).apply(options)
                .into(imageView);
    }

    /**
     * The transform's context is the fragment's host activity.
     */
    public static void loadCircle(final Fragment fragment, String picUrl, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_head_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(fragment.getActivity()));
        Glide.with(fragment).load(picUrl).apply(options)
                .into(imageView);
    }


    /**
     * px goes straight to GlideRoundTransform together with the Activity.
     */
    public static void loadRound(final Activity activity, String picUrl, final ImageView imageView, int px) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(activity, px));
        Glide.with(activity).load(picUrl).apply(options)
                .into(imageView);
    }

    public static void loadRound(final Fragment fragment, String picUrl, final ImageView imageView, int px) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(fragment.getActivity(), px));
        Glide.with(fragment).load(picUrl).apply(options)
                .into(imageView);
    }

    /**
     * Loads into a SimpleTarget instead of the ImageView, so no placeholder or RequestOptions
     * apply. The view changes only once a Bitmap has been decoded, and stays as it was on failure.
     */
    public static void loadCaleBitmap(Context mContext, String picUrl, final ImageView imageView, final int round) {
        Glide.with(mContext)
                .asBitmap()
                .load(picUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide delivers this on the main thread, so setting the image here is
                        // allowed. round is forwarded unchanged to MyBitmapUtil.getBitmap.
                        imageView.setImageBitmap(MyBitmapUtil.getBitmap(resource, round));
                    }
                });
    }
}
