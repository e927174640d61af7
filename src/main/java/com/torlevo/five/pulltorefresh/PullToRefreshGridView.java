/*
 * Grid flavour of the pull-to-refresh container: it builds a GridView whose column count comes
 * from the layout, and answers the two readiness checks from which items are laid out and where
 * their edges sit against the padding. Both checks report ready when nothing is laid out, so an
 * empty grid can still be pulled.
 */
package com.torlevo.five.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新/上拉加载的 GridView，列数取布局里的 android:numColumns（默认 1）
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.numColumns });
        // getInt(0, 1) reads index 0 of the one-element attribute array, so numColumns="3" gives
        // three columns and a missing attribute gives one; the TypedArray is recycled right after
        // so the framework can reuse it.
        gridView.setNumColumns(a.getInt(0, 1));
        a.recycle();
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Ready only when item 0 is the first shown and its top has not slid above the top
        // padding: with paddingTop 10, a top of 10 passes, while a top of 4 means the grid is
        // partly scrolled.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        if (count == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // Same test at the bottom: with height 800 and paddingBottom 20, a last bottom of 780
        // passes and 790 does not.
        return mRefreshableView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
