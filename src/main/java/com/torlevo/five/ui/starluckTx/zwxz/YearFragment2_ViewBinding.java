/*
 * Binds ten views of a YearFragment2 layout to its fields and clears them again. The constructor
 * looks up each view by id in the given root and assigns it to the target. unbind nulls the same
 * fields so the fragment no longer holds the views. Each instance can be unbound once.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevo.five.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 generates. */
public class YearFragment2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also marks whether unbinding has already
     * happened.
     */
    private YearFragment2 target;

    @UiThread
    public YearFragment2_ViewBinding(YearFragment2 target, View source) {
        this.target = target;
        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is not of the stated type; the quoted field name only feeds that error message.
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", NumberProgressBar.class);
        target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", NumberProgressBar.class);
        target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", NumberProgressBar.class);
        target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", NumberProgressBar.class);
        target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearFragment2 target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rbAll = null;
        target.rbLove = null;
        target.rbWork = null;
        target.rbMoney = null;
        target.tvKeyword = null;
        target.tvAll = null;
        target.tvLove = null;
        target.tvWork = null;
        target.tvHealth = null;
        target.tvMoney = null;
    }
}
