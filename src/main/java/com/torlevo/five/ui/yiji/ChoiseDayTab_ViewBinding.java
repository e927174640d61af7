/*
 * Butter Knife view binding for ChoiseDayTab. The constructor looks up pager, indicator and
 * btnBack in the source view and assigns them to the target's fields, and unbind clears those
 * fields again.
 */
package com.torlevo.five.ui.yiji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.viewpagerindicator.TabPageIndicator;

public class ChoiseDayTab_ViewBinding<T extends ChoiseDayTab> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiseDayTab_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.indicator = null;
    target.btnBack = null;

    this.target = null;
  }
}
