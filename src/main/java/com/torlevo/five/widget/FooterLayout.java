/*
 * Load-more footer driven through four transition methods that all go through setState, which
 * updates label, visibility and clickability together. Callers check isLoading before starting a
 * page. It is true only after loadingmoreComplete, so a footer that is new, loading, finished or
 * failed blocks further loads.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部的"加载更多"：列表滑到底部时若 isLoading() 就加载下一页。
 * 状态：未加载过（不显示）→ 可加载 → 加载中 → 可加载 / 没有更多了 / 加载失败（点击重试）
 */
public class FooterLayout extends LinearLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_OVER = 3;
    private static final int STATE_FAIL = 4;

    private final TextView mText;
    private int mState = STATE_NONE;

    public FooterLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mText = new TextView(context);
        addView(mText);
        setState(STATE_NONE);
    }

    /** 是否可以加载下一页（已有数据、当前没在加载、还有更多） */
    public boolean isLoading() {
        return mState == STATE_IDLE;
    }

    /** 开始加载下一页 */
    public void loadingmore() {
        setState(STATE_LOADING);
    }

    /** 这一页加载完，可继续加载 */
    public void loadingmoreComplete() {
        setState(STATE_IDLE);
    }

    /** 没有更多数据了 */
    public void loadingOver() {
        setState(STATE_OVER);
    }

    /** 加载失败，点击重试（由 setOnClickListener 设置） */
    public void loadingFail() {
        setState(STATE_FAIL);
    }

    private void setState(int state) {
        mState = state;
        // Each transition resets clickability: on only in the failed state, off otherwise.
        setClickable(state == STATE_FAIL);
        // In the initial state the label is hidden, though the padding still takes space.
        mText.setVisibility(state == STATE_NONE ? View.GONE : View.VISIBLE);
        switch (state) {
            case STATE_IDLE:
                mText.setText("上拉加载更多");
                break;
            case STATE_LOADING:
                mText.setText("正在加载...");
                break;
            case STATE_OVER:
                mText.setText("没有更多了");
                break;
            case STATE_FAIL:
                mText.setText("加载失败，点击重试");
                break;
            // Reached only for STATE_NONE, since setState is private and called only with the five
            // constants.
            default:
                mText.setText("");
                break;
        }
    }
}
