/*
 * Connects WeekFragment2's fifteen view fields to views found in a root view, and clears them
 * again through ButterKnife's Unbinder. ButterKnife.bind in WeekFragment2.onCreateView yields this
 * binder, and onDestroyView calls unbind.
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

public class WeekFragment2_ViewBinding<T extends WeekFragment2> implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public WeekFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and fails at once, naming the field, if the view
    // is absent or of the wrong type. All fifteen fields are set before the constructor returns.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvColors = Utils.findRequiredViewAsType(source, R.id.tv_colors, "field 'tvColors'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvEnemies = Utils.findRequiredViewAsType(source, R.id.tv_enemies, "field 'tvEnemies'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvGoodday = Utils.findRequiredViewAsType(source, R.id.tv_goodday, "field 'tvGoodday'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvShorts = Utils.findRequiredViewAsType(source, R.id.tv_shorts, "field 'tvShorts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException instead of clearing
    // anything.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the destroyed views; any later read of
    // them gets null.
    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvColors = null;
    target.tvDirection = null;
    target.tvEnemies = null;
    target.tvFortune = null;
    target.tvFriends = null;
    target.tvGoodday = null;
    target.tvLove = null;
    target.tvNumbers = null;
    target.tvShorts = null;

    // Subclasses that override unbind must call this version, as @CallSuper requires.
    this.target = null;
  }
}
