/*
 * Fills the nine view fields of a ZShengxiaoResult, one ImageView and eight TextViews, from a view
 * tree, and clears them again. The constructor looks up each view by id and checks its type.
 * unbind sets every field and the stored target to null, so the views can no longer be used
 * through the screen and a repeat call fails.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class ZShengxiaoResult_ViewBinding<T extends ZShengxiaoResult> implements Unbinder {
  protected T target;

  @UiThread
  public ZShengxiaoResult_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name identifies
    // the failing field if a view is missing or of another class, and construction then stops.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvForever = Utils.findRequiredViewAsType(source, R.id.tv_Forever, "field 'tvForever'", TextView.class);
    target.tvMatchIdex = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex, "field 'tvMatchIdex'", TextView.class);
    target.tvNaturalFate = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate, "field 'tvNaturalFate'", TextView.class);
    target.tvPleaded = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded, "field 'tvPleaded'", TextView.class);
    target.tvPrecautions = Utils.findRequiredViewAsType(source, R.id.tv_Precautions, "field 'tvPrecautions'", TextView.class);
    target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_Result1, "field 'tvResult1'", TextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_Result2, "field 'tvResult2'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_Target, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the target was cleared on the first one, so this throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgBack = null;
    target.tvForever = null;
    target.tvMatchIdex = null;
    target.tvNaturalFate = null;
    target.tvPleaded = null;
    target.tvPrecautions = null;
    target.tvResult1 = null;
    target.tvResult2 = null;
    target.tvTarget = null;

    // Dropping the target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
