/*
 * Wraps a scrollable child view in a vertical LinearLayout with a text header and footer, and
 * turns a vertical drag at the content's edge into a refresh request. onInterceptTouchEvent uses
 * the drag direction, the mode and the subclass's readiness checks to decide whether to take over
 * the gesture. onTouchEvent then updates the matching text and mState on each move. On a release
 * past the threshold it calls setRefreshing, which notifies the listener. mState stays refreshing,
 * blocking new drags, until the owner calls onRefreshComplete.
 */
package com.torlevo.five.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：里面是可刷新的 View（列表等）。
 * 在顶部下拉（或在底部上拉，Mode.BOTH 时）超过 mRefreshDistance 后松手，
 * 回调 OnRefreshListener2，直到 onRefreshComplete() 为止显示"正在刷新..."。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 可以拉动的方向 */
    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 下拉刷新和上拉加载 */
        BOTH,
        /** 不能拉动 */
        DISABLED
    }

    public interface OnRefreshListener2<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * During a drag the state goes from RESET to PULLING or RELEASE_TO_REFRESH. A release past the
     * threshold moves it to REFRESHING; any other release or a cancel returns it to RESET.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected T mRefreshableView;
    private final TextView mStartLoadingView;
    private final TextView mEndLoadingView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;

    private final int mTouchSlop;
    private final int mRefreshDistance;
    private float mInitialY;
    private boolean mBeingDragged;
    /**
     * Set when a drag starts. True selects the header and the pull-down callback, false selects
     * the footer and the pull-up callback, and the value stays in force through setRefreshing.
     */
    private boolean mPullFromStart;
    private int mState = STATE_RESET;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: on a screen with density 3.0 this is 180 px. onTouchEvent halves the
        // finger travel, so the finger must move 360 px to arm a refresh.
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // This abstract call runs inside the base constructor, before any subclass field
        // initialisers, so an override must not depend on the subclass's own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the content all space left after the header and footer,
        // which take their wrap_content height when visible and nothing while GONE.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mStartLoadingView = createLoadingView(context);
        // The default addStartLoadingView inserts at index 0, so the header sits above the content
        // even though it is added after it.
        addStartLoadingView(mStartLoadingView);
        mEndLoadingView = createLoadingView(context);
        addView(mEndLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 创建里面可刷新的 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已到底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 放下拉提示的位置：默认在可刷新 View 的上方 */
    protected void addStartLoadingView(View loadingView) {
        addView(loadingView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(View.GONE);
        return view;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 刷新/加载结束，收起提示 */
    public void onRefreshComplete() {
        // Must be called after each refresh callback. Until then mState stays REFRESHING and both
        // touch methods refuse new drags.
        mState = STATE_RESET;
        mBeingDragged = false;
        mStartLoadingView.setVisibility(View.GONE);
        mEndLoadingView.setVisibility(View.GONE);
    }

    private boolean canPullFromStart() {
        // PULL_FROM_START and BOTH both allow pulling down, whereas canPullFromEnd allows pulling
        // up only in BOTH.
        return mMode != Mode.DISABLED && isReadyForPullStart();
    }

    private boolean canPullFromEnd() {
        return mMode == Mode.BOTH && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, no drag is intercepted, so the child keeps getting touches but a
        // second refresh cannot start.
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the origin for both the slop test here and the distance in
                // onTouchEvent, so all travel is measured from where the finger first touched.
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Positive dy is a downward move. With an 8 px slop, dy 10 starts a pull-down only
                // if the content is at its top; dy -10 starts a pull-up only in BOTH mode with the
                // content at its end.
                if (dy > mTouchSlop && canPullFromStart()) {
                    mBeingDragged = true;
                    mPullFromStart = true;
                } else if (dy < -mTouchSlop && canPullFromEnd()) {
                    mBeingDragged = true;
                    mPullFromStart = false;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            // When not dragging, a DOWN is claimed only if pulling is allowed, so this view can
            // stay the receiver of a gesture no child took; every other event is refused.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED
                    && mState != STATE_REFRESHING;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: a 300 px finger move gives a distance of 150, still
                // short of a 180 px threshold.
                float distance = Math.abs(event.getY() - mInitialY) / 2;
                TextView loadingView = mPullFromStart ? mStartLoadingView : mEndLoadingView;
                loadingView.setVisibility(View.VISIBLE);
                // The state is re-evaluated on every move, so dragging back under the threshold
                // returns to PULLING, and a release then cancels.
                if (distance >= mRefreshDistance) {
                    mState = STATE_RELEASE_TO_REFRESH;
                    loadingView.setText("松开刷新");
                } else {
                    mState = STATE_PULLING;
                    loadingView.setText(mPullFromStart ? "下拉刷新" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release short of the threshold goes through onRefreshComplete, hiding the text
                // without calling the listener.
                mBeingDragged = false;
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never triggers a refresh, even past the threshold.
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    /**
     * The loading view stays visible with its progress text. The listener runs synchronously on
     * the touch path, so long work inside it would hold up touch handling.
     */
    private void setRefreshing() {
        mState = STATE_REFRESHING;
        TextView loadingView = mPullFromStart ? mStartLoadingView : mEndLoadingView;
        loadingView.setText(mPullFromStart ? "正在刷新..." : "正在加载...");
        // With no listener set, the view stays in REFRESHING until other code calls
        // onRefreshComplete.
        if (mOnRefreshListener != null) {
            if (mPullFromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
