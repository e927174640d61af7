/*
 * Connects a HehunStar object to the views in its layout and later disconnects them. The
 * constructor looks up one LinearLayout and twenty TextViews under the given source view by
 * resource id and stores each in a matching field of the target. unbind() sets those same fields
 * back to null and drops the target. The two calls are meant to run once each, in that order: a
 * second unbind() throws.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class HehunStar_ViewBinding<T extends HehunStar> implements Unbinder {
  /**
   * Holds the bound object until unbind() runs; null afterwards, which is how a repeated unbind()
   * is detected.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread, since it reads the view hierarchy under source.
   */
  @UiThread
  public HehunStar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw, and
    // the quoted field text goes into that error message. The target's fields must be reachable
    // from this class in the same package for these assignments to compile.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvForever = Utils.findRequiredViewAsType(source, R.id.tv_Forever, "field 'tvForever'", TextView.class);
    target.tvForever2 = Utils.findRequiredViewAsType(source, R.id.tv_Forever2, "field 'tvForever2'", TextView.class);
    target.tvManShengxiao = Utils.findRequiredViewAsType(source, R.id.tv_man_shengxiao, "field 'tvManShengxiao'", TextView.class);
    target.tvManStar = Utils.findRequiredViewAsType(source, R.id.tv_man_star, "field 'tvManStar'", TextView.class);
    target.tvMatchIdex = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex, "field 'tvMatchIdex'", TextView.class);
    target.tvMatchIdex2 = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex2, "field 'tvMatchIdex2'", TextView.class);
    target.tvNaturalFate = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate, "field 'tvNaturalFate'", TextView.class);
    target.tvNaturalFate2 = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate2, "field 'tvNaturalFate2'", TextView.class);
    target.tvPleaded = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded, "field 'tvPleaded'", TextView.class);
    target.tvPleaded2 = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded2, "field 'tvPleaded2'", TextView.class);
    target.tvPrecautions = Utils.findRequiredViewAsType(source, R.id.tv_Precautions, "field 'tvPrecautions'", TextView.class);
    target.tvPrecautions2 = Utils.findRequiredViewAsType(source, R.id.tv_Precautions2, "field 'tvPrecautions2'", TextView.class);
    target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_Result1, "field 'tvResult1'", TextView.class);
    target.tvResult12 = Utils.findRequiredViewAsType(source, R.id.tv_Result12, "field 'tvResult12'", TextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_Result2, "field 'tvResult2'", TextView.class);
    target.tvResult22 = Utils.findRequiredViewAsType(source, R.id.tv_Result22, "field 'tvResult22'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_Target, "field 'tvTarget'", TextView.class);
    target.tvTarget2 = Utils.findRequiredViewAsType(source, R.id.tv_Target2, "field 'tvTarget2'", TextView.class);
    target.tvWomanShengxiao = Utils.findRequiredViewAsType(source, R.id.tv_woman_shengxiao, "field 'tvWomanShengxiao'", TextView.class);
    target.tvWomanStar = Utils.findRequiredViewAsType(source, R.id.tv_woman_star, "field 'tvWomanStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the target from holding views after its layout is gone.
    target.llContent = null;
    target.tvForever = null;
    target.tvForever2 = null;
    target.tvManShengxiao = null;
    target.tvManStar = null;
    target.tvMatchIdex = null;
    target.tvMatchIdex2 = null;
    target.tvNaturalFate = null;
    target.tvNaturalFate2 = null;
    target.tvPleaded = null;
    target.tvPleaded2 = null;
    target.tvPrecautions = null;
    target.tvPrecautions2 = null;
    target.tvResult1 = null;
    target.tvResult12 = null;
    target.tvResult2 = null;
    target.tvResult22 = null;
    target.tvTarget = null;
    target.tvTarget2 = null;
    target.tvWomanShengxiao = null;
    target.tvWomanStar = null;

    // Clearing the reference last marks the binding as used up for the check above.
    this.target = null;
  }
}
