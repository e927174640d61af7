/*
 * List flavour of the pull-to-refresh container: the list gets the framework id android.R.id.list,
 * the start loading view sits inside the list as its first header, and the readiness checks allow
 * for that header at position 0. Counts and positions here include header and footer rows, so
 * "last" means the last row of any kind.
 */
package com.torlevo.five.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。下拉提示放在列表自己的第一个 header 里（列表只有这一个自带的 header），
 * 其余 header/footer 由使用者添加。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The standard framework id lets code that looks up android.R.id.list find this list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addStartLoadingView(View loadingView) {
        // Wrapping in a FrameLayout keeps the loading view's own MATCH_PARENT/WRAP_CONTENT
        // parameters, while the list assigns its own layout parameters to the frame.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Passing false makes the header row unselectable, so it does not act as a clickable item.
        mRefreshableView.addHeaderView(frame, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // 位置 0 是自带的下拉提示 header，收起时高度为 0，这时列表顶部从位置 1 开始
        return mRefreshableView.getFirstVisiblePosition() <= 1
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        int count = mRefreshableView.getCount();
        if (adapter == null || count == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // getCount includes headers and footers, so count - 1 is the last row whatever kind it is;
        // its bottom must also clear the bottom padding.
        return mRefreshableView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
