/*
 * Attaches the views of a DayFragment2Home layout to the fragment's fields, and later detaches
 * them, following ButterKnife's Unbinder contract. The constructor finds each view by resource id
 * inside the given source view and assigns it to the matching field on the target. unbind then
 * sets each of those fields back to null. The two steps are meant to run once each, in that order,
 * because unbind throws once the target has been cleared.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.torlevo.five.R;
import com.torlevo.five.widget.XLHRatingBar;

/**
 * The type parameter lets a subclass of DayFragment2Home use this binding. The fields are written
 * directly, so they cannot be private to the fragment.
 */
public class DayFragment2Home_ViewBinding<T extends DayFragment2Home> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as already released, which
   * unbind checks.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread. source is the view hierarchy searched for every id below.
   */
  @UiThread
  public DayFragment2Home_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field, through the description string,
    // if the id is missing from source or the view has another type. A layout lacking any one of
    // these views stops binding partway, leaving the fields assigned before it set.
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llMore1 = Utils.findRequiredViewAsType(source, R.id.ll_more1, "field 'llMore1'", LinearLayout.class);
    target.llMore2 = Utils.findRequiredViewAsType(source, R.id.ll_more2, "field 'llMore2'", LinearLayout.class);
    target.llMore3 = Utils.findRequiredViewAsType(source, R.id.ll_more3, "field 'llMore3'", LinearLayout.class);
    // Checked against TintLinearLayout rather than LinearLayout, so the layout must declare that
    // widget class for this id.
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", TintLinearLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvLucklyColor = Utils.findRequiredViewAsType(source, R.id.tv_luckly_color, "field 'tvLucklyColor'", TextView.class);
    target.tvLucklyTime = Utils.findRequiredViewAsType(source, R.id.tv_luckly_time, "field 'tvLucklyTime'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvShorts = Utils.findRequiredViewAsType(source, R.id.tv_shorts, "field 'tvShorts'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, otherwise these fields keep their views and
   * target is never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to views it no longer shows.
    target.imgStar = null;
    target.llMore = null;
    target.llMore1 = null;
    target.llMore2 = null;
    target.llMore3 = null;
    target.llStar = null;
    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvDirection = null;
    target.tvFortune = null;
    target.tvFriends = null;
    target.tvLove = null;
    target.tvLucklyColor = null;
    target.tvLucklyTime = null;
    target.tvNumbers = null;
    target.tvShorts = null;
    target.tvStar = null;
    target.tvTime = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
