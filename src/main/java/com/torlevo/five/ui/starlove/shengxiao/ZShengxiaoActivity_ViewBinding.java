/*
 * Fills the two spinner fields of a ZShengxiaoActivity from a view tree and clears them again. The
 * constructor finds each required view by id and type. unbind nulls those fields and drops the
 * target, so a second unbind throws.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ZShengxiaoActivity_ViewBinding<T extends ZShengxiaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZShengxiaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.boyspinner = Utils.findRequiredViewAsType(source, R.id.boyspinner, "field 'boyspinner'", MaterialSpinner.class);
    target.grilspinner = Utils.findRequiredViewAsType(source, R.id.grilspinner, "field 'grilspinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.boyspinner = null;
    target.grilspinner = null;

    this.target = null;
  }
}
