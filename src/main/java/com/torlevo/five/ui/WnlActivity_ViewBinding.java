/*
 * Connects each view field of a WnlActivity to the view with the matching id in its layout, and
 * later disconnects them. The constructor looks up every id under the given root view and stores
 * the result in the target's field. unbind sets those same fields back to null and then drops the
 * target. Both methods must list the same fields, so a field added to one needs adding to the
 * other, and unbind may run only once per binding.
 */
package com.torlevo.five.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.torlevo.five.widget.MyGridView;

/**
 * The type parameter lets the binding fill a WnlActivity or any subclass of it, since it only
 * touches fields reachable through WnlActivity.
 */
public class WnlActivity_ViewBinding<T extends WnlActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Marked for the main thread because it reads and stores views. Each lookup throws as soon as an
   * id is missing or holds the wrong type, so a failure stops the binding part way and leaves the
   * later fields unset.
   */
  @UiThread
  public WnlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field text is what Butter Knife puts in the exception message, naming the field
    // whose view could not be found or cast.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.titleJrbz = Utils.findRequiredViewAsType(source, R.id.title_jrbz, "field 'titleJrbz'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.jieri = Utils.findRequiredViewAsType(source, R.id.jieri, "field 'jieri'", TextView.class);
    target.tvLunarHoliday2 = Utils.findRequiredViewAsType(source, R.id.tv_lunarHoliday2, "field 'tvLunarHoliday2'", TextView.class);
    target.tvLunarHoliday3 = Utils.findRequiredViewAsType(source, R.id.tv_lunarHoliday3, "field 'tvLunarHoliday3'", TextView.class);
    // The line fields use findRequiredView, which checks only that the id exists and returns a
    // plain View, so any view type in the layout satisfies them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.dayofweek = Utils.findRequiredViewAsType(source, R.id.dayofweek, "field 'dayofweek'", TextView.class);
    target.nongLi = Utils.findRequiredViewAsType(source, R.id.nongLi, "field 'nongLi'", TextView.class);
    target.xingZuo = Utils.findRequiredViewAsType(source, R.id.xingZuo, "field 'xingZuo'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.llBefore = Utils.findRequiredViewAsType(source, R.id.ll_before, "field 'llBefore'", LinearLayout.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'llAfter'", LinearLayout.class);
    // rlNl must be a RelativeLayout in the layout; the requested class and the field's declared
    // type both have to agree with the actual view.
    target.rlNl = Utils.findRequiredViewAsType(source, R.id.rl_nl, "field 'rlNl'", RelativeLayout.class);
    target.jieqi = Utils.findRequiredViewAsType(source, R.id.jieqi, "field 'jieqi'", TextView.class);
    // line20 sits between line1 and line2 here. The lookups are independent, so their order only
    // decides which missing id is reported first.
    target.line20 = Utils.findRequiredView(source, R.id.line20, "field 'line20'");
    target.wuXing = Utils.findRequiredViewAsType(source, R.id.wuXing, "field 'wuXing'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.suiCi = Utils.findRequiredViewAsType(source, R.id.suiCi, "field 'suiCi'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.huangdao = Utils.findRequiredViewAsType(source, R.id.huangdao, "field 'huangdao'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.yi = Utils.findRequiredViewAsType(source, R.id.yi, "field 'yi'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.ji = Utils.findRequiredViewAsType(source, R.id.ji, "field 'ji'", TextView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.pzbj = Utils.findRequiredViewAsType(source, R.id.pzbj, "field 'pzbj'", TextView.class);
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.caiShen = Utils.findRequiredViewAsType(source, R.id.caiShen, "field 'caiShen'", TextView.class);
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.chong = Utils.findRequiredViewAsType(source, R.id.chong, "field 'chong'", TextView.class);
    target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
    target.taiShen = Utils.findRequiredViewAsType(source, R.id.taiShen, "field 'taiShen'", TextView.class);
    target.line10 = Utils.findRequiredView(source, R.id.line10, "field 'line10'");
    target.jiShenyiqu = Utils.findRequiredViewAsType(source, R.id.jiShenyiqu, "field 'jiShenyiqu'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line11, "field 'line11'");
    target.xiongShenYiJi = Utils.findRequiredViewAsType(source, R.id.xiongShenYiJi, "field 'xiongShenYiJi'", TextView.class);
    target.line12 = Utils.findRequiredView(source, R.id.line12, "field 'line12'");
    target.jxzr = Utils.findRequiredViewAsType(source, R.id.jxzr, "field 'jxzr'", TextView.class);
    target.line13 = Utils.findRequiredView(source, R.id.line13, "field 'line13'");
    target.xszr = Utils.findRequiredViewAsType(source, R.id.xszr, "field 'xszr'", TextView.class);
    target.line14 = Utils.findRequiredView(source, R.id.line14, "field 'line14'");
    // The title fields and the numbered ll fields are found independently and no lookup depends on
    // another, so removing one view from the layout only requires dropping its line here and in
    // unbind.
    target.titleWx = Utils.findRequiredViewAsType(source, R.id.title_wx, "field 'titleWx'", TextView.class);
    target.ll21 = Utils.findRequiredViewAsType(source, R.id.ll21, "field 'll21'", LinearLayout.class);
    target.titleScjx = Utils.findRequiredViewAsType(source, R.id.title_scjx, "field 'titleScjx'", TextView.class);
    target.ll22 = Utils.findRequiredViewAsType(source, R.id.ll22, "field 'll22'", LinearLayout.class);
    target.titleTs = Utils.findRequiredViewAsType(source, R.id.title_ts, "field 'titleTs'", TextView.class);
    target.ll23 = Utils.findRequiredViewAsType(source, R.id.ll23, "field 'll23'", LinearLayout.class);
    target.titleZrxs = Utils.findRequiredViewAsType(source, R.id.title_zrxs, "field 'titleZrxs'", TextView.class);
    target.ll24 = Utils.findRequiredViewAsType(source, R.id.ll24, "field 'll24'", LinearLayout.class);
    target.titleSfw = Utils.findRequiredViewAsType(source, R.id.title_sfw, "field 'titleSfw'", TextView.class);
    target.ll32 = Utils.findRequiredViewAsType(source, R.id.ll32, "field 'll32'", LinearLayout.class);
    target.titlePzbj = Utils.findRequiredViewAsType(source, R.id.title_pzbj, "field 'titlePzbj'", TextView.class);
    target.ll34 = Utils.findRequiredViewAsType(source, R.id.ll34, "field 'll34'", LinearLayout.class);
    target.ll33 = Utils.findRequiredViewAsType(source, R.id.ll33, "field 'll33'", LinearLayout.class);
    target.titleXsyj = Utils.findRequiredViewAsType(source, R.id.title_xsyj, "field 'titleXsyj'", TextView.class);
    target.ll10 = Utils.findRequiredViewAsType(source, R.id.ll10, "field 'll10'", LinearLayout.class);
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll12, "field 'll12'", LinearLayout.class);
    target.ll35 = Utils.findRequiredViewAsType(source, R.id.ll35, "field 'll35'", LinearLayout.class);
    target.ll31 = Utils.findRequiredViewAsType(source, R.id.ll31, "field 'll31'", LinearLayout.class);
    target.ll43 = Utils.findRequiredViewAsType(source, R.id.ll43, "field 'll43'", LinearLayout.class);
    target.ll41 = Utils.findRequiredViewAsType(source, R.id.ll41, "field 'll41'", LinearLayout.class);
    target.ll42 = Utils.findRequiredViewAsType(source, R.id.ll42, "field 'll42'", LinearLayout.class);
    target.titleXszr = Utils.findRequiredViewAsType(source, R.id.title_xszr, "field 'titleXszr'", TextView.class);
    target.titleJxzr = Utils.findRequiredViewAsType(source, R.id.title_jxzr, "field 'titleJxzr'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    // llTime2 is bound as a RelativeLayout despite its prefix, and rlContent below is bound as a
    // LinearLayout. The class argument, not the name, sets what the layout must contain, and
    // changing either view's type means changing this call and the field together.
    target.llTime2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'llTime2'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // MyGridView is the app's own grid class, so the view with id cs_gv must be that class or a
    // subclass of it for the cast to pass.
    target.csGv = Utils.findRequiredViewAsType(source, R.id.cs_gv, "field 'csGv'", MyGridView.class);
    target.adLl = Utils.findRequiredViewAsType(source, R.id.ad_ll, "field 'adLl'", LinearLayout.class);
    target.zysm = Utils.findRequiredViewAsType(source, R.id.zysm, "field 'zysm'", TextView.class);
    target.imgToday = Utils.findRequiredViewAsType(source, R.id.img_today, "field 'imgToday'", ImageView.class);
    target.llSc = Utils.findRequiredViewAsType(source, R.id.ll_sc, "field 'llSc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views, so the activity no longer
    // keeps them alive after the binding ends.
    target.btnBack = null;
    target.titleJrbz = null;
    target.share = null;
    target.jieri = null;
    target.tvLunarHoliday2 = null;
    target.tvLunarHoliday3 = null;
    target.line1 = null;
    target.dayofweek = null;
    target.nongLi = null;
    target.xingZuo = null;
    target.time = null;
    target.llBefore = null;
    target.time2 = null;
    target.llAfter = null;
    target.rlNl = null;
    target.jieqi = null;
    target.line20 = null;
    target.wuXing = null;
    target.line2 = null;
    target.suiCi = null;
    target.line3 = null;
    target.huangdao = null;
    target.line4 = null;
    target.yi = null;
    target.line5 = null;
    target.ji = null;
    target.line6 = null;
    target.pzbj = null;
    target.line7 = null;
    target.caiShen = null;
    target.line8 = null;
    target.chong = null;
    target.line9 = null;
    target.taiShen = null;
    target.line10 = null;
    target.jiShenyiqu = null;
    target.line11 = null;
    target.xiongShenYiJi = null;
    target.line12 = null;
    target.jxzr = null;
    target.line13 = null;
    target.xszr = null;
    target.line14 = null;
    target.titleWx = null;
    target.ll21 = null;
    target.titleScjx = null;
    target.ll22 = null;
    target.titleTs = null;
    target.ll23 = null;
    target.titleZrxs = null;
    target.ll24 = null;
    target.titleSfw = null;
    target.ll32 = null;
    target.titlePzbj = null;
    target.ll34 = null;
    target.ll33 = null;
    target.titleXsyj = null;
    target.ll10 = null;
    target.ll12 = null;
    target.ll35 = null;
    target.ll31 = null;
    target.ll43 = null;
    target.ll41 = null;
    target.ll42 = null;
    target.titleXszr = null;
    target.titleJxzr = null;
    target.llTime = null;
    target.imgTime = null;
    target.llTime2 = null;
    target.rlContent = null;
    target.llContent = null;
    target.csGv = null;
    target.adLl = null;
    target.zysm = null;
    target.imgToday = null;
    // llSc is the last field cleared, matching the constructor's order; keeping both lists in the
    // same order makes a missing entry easy to spot.
    target.llSc = null;

    // The target is released last, and clearing it is what makes the guard above reject a repeated
    // unbind.
    this.target = null;
  }
}
