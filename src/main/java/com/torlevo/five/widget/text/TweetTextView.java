/*
 * Text view that checks up and down touches against link and card spans before handing events to
 * its movement method. Touches that pass the check go to the movement method first, then to the
 * normal TextView handling unless parent dispatch is enabled. A long click cancels any card press
 * held by the movement method.
 */
package com.torlevo.five.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 推文文本框
 * 
 * 
 */
public class TweetTextView extends AppCompatTextView {

	public TweetTextView(Context context) {
		super(context);
		init(context);
	}

	public TweetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TweetTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Hides the default tap highlight that TextView draws over a touched link.
		setHighlightColor(Color.TRANSPARENT);
	}

	/**
	 * Returns false when an up or down event lands on a link or a card span.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		// Stays true for move and cancel events and for text that is not Spannable.
		boolean eventAgainToTextView = true;
		int action = event.getAction();

		if ((action == MotionEvent.ACTION_UP)
				|| (action == MotionEvent.ACTION_DOWN)) {
			// Converts to layout coordinates, as the movement method does.
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= getTotalPaddingLeft();
			x += getScrollX();

			y -= getTotalPaddingTop();
			y += getScrollY();

			Layout layout = getLayout();

			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// taps beyond the line width hit no span
			if (x > layout.getLineWidth(line)) {
				// For example, with a line width of 200, x = 250 is beyond the line, whereas
				// getOffsetForHorizontal would clamp it to the line's last offset.
				off = -1;
			}

			if (getText() instanceof Spannable) {
				Spannable buffer = (Spannable) getText();
				ClickableSpan[] links = buffer.getSpans(off, off,
						ClickableSpan.class);
				if (links == null || links.length == 0) {
					TimelineCardSpan[] timelineCardSpan = buffer.getSpans(off,
							off, TimelineCardSpan.class);
					// True only when neither a link nor a card span covers the offset.
					eventAgainToTextView = (timelineCardSpan == null || timelineCardSpan.length == 0);
				} else {
					eventAgainToTextView = false;
				}
			}
		}

		return eventAgainToTextView;
	}
	
	/**
	 * When set, events passed to the movement method are not claimed, so the parent can handle the
	 * gesture.
	 */
	private boolean dispatchToParent;
	public void setDispatchToParent(boolean dispatchToParent){
		this.dispatchToParent=dispatchToParent;
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MovementMethod method = getMovementMethod();
		CharSequence text = getText();
		// The movement method only sees events for which handleTouchEvent returns true.
		if ((method != null) && (text instanceof Spannable)
				&& handleTouchEvent(event)) {
			method.onTouchEvent(this, (Spannable) text, event);
			if (dispatchToParent)
				return false;
		}
		return super.onTouchEvent(event);
	}
	@Override
	public boolean performLongClick() {
		MovementMethod method = getMovementMethod();
		// Releases any pressed card so it does not stay pressed while the long click runs.
		if ((method != null) && (method instanceof MyLinkMovementMethod))
			((MyLinkMovementMethod) method).cancelActive(this);
		return super.performLongClick();
	}
}
