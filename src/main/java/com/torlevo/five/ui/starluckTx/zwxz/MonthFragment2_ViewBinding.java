/*
 * Attaches the rating bars and text views of a MonthFragment2 layout to the fragment's fields, and
 * clears them again. The constructor looks up every view by id within source and assigns it to the
 * target, and unbind nulls the same fields. Calls must go constructor first, then unbind once.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.torlevo.five.widget.XLHRatingBar;

/**
 * T may be any subclass of MonthFragment2. Its view fields must be reachable from this package,
 * since they are assigned directly.
 */
public class MonthFragment2_ViewBinding<T extends MonthFragment2> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. Null afterwards signals that the bindings are
   * gone.
   */
  protected T target;

  /**
   * Runs on the UI thread. It expects source to already contain every id listed below.
   */
  @UiThread
  public MonthFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is absent or its view is not the requested class, the lookup throws
    // IllegalStateException mentioning the field. Fields bound before that point remain assigned.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'tvAdvantage'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvCsstar = Utils.findRequiredViewAsType(source, R.id.tv_csstar, "field 'tvCsstar'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvFaults = Utils.findRequiredViewAsType(source, R.id.tv_faults, "field 'tvFaults'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFtstar = Utils.findRequiredViewAsType(source, R.id.tv_ftstar, "field 'tvFtstar'", TextView.class);
    target.tvLeisure = Utils.findRequiredViewAsType(source, R.id.tv_leisure, "field 'tvLeisure'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvLuckItem = Utils.findRequiredViewAsType(source, R.id.tv_luck_item, "field 'tvLuckItem'", TextView.class);
    target.tvTxstar = Utils.findRequiredViewAsType(source, R.id.tv_txstar, "field 'tvTxstar'", TextView.class);
  }

  /**
   * Overrides must call super so the views are released and the target reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Resetting the fields stops the fragment from keeping views alive after they are no longer
    // used.
    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAdvantage = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvCsstar = null;
    target.tvDirection = null;
    target.tvFaults = null;
    target.tvFortune = null;
    target.tvFtstar = null;
    target.tvLeisure = null;
    target.tvLove = null;
    target.tvLuckItem = null;
    target.tvTxstar = null;

    // Done after the fields are cleared, so a repeat call hits the check above.
    this.target = null;
  }
}
