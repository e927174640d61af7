/*
 * Routes touches on a text view to card spans and link spans, keeping the pressed card and
 * highlighted link between events. On down, a card under the finger is pressed and the link under
 * it gets a background color. On move, the card press is picked up or dropped as the finger enters
 * or leaves it. On up, the card is released or cancelled, and the link's range gets a color-0
 * background.
 */
package com.torlevo.five.widget.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torlevo.five.R;

/**
 * Movement method that presses timeline card spans and highlights touched links.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

	/**
	 * Created on first call and shared by every caller, so activeSpan and pressedSpan are shared
	 * by all widgets that use this method.
	 */
	private static MyLinkMovementMethod sInstance;
	/**
	 * Card span currently pressed; set on down or move when the point is inside it, and cleared on
	 * up, cancel, or when the finger leaves it.
	 */
	private TimelineCardSpan activeSpan;
	/**
	 * Link last given a background color; the move branch highlights a new link only while this is
	 * null.
	 */
	private ClickableSpan pressedSpan;

	public static MovementMethod getInstance() {
		if (sInstance == null) {
			sInstance = new MyLinkMovementMethod();
		}
		return sInstance;
	}

	public static MyLinkMovementMethod getDefault() {
		return (MyLinkMovementMethod) getInstance();
	}

	/**
	 * Runs on up and cancel; does nothing for a null or detached span.
	 */
	private void highlightSpan(TextView widget, Spannable buffer,
			ClickableSpan span) {
		if (span == null)
			return;
		if (hasSpanRange(buffer, span)) {
			buffer.setSpan(new BackgroundColorSpan(0),
					buffer.getSpanStart(span), buffer.getSpanEnd(span),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Selection.removeSelection(buffer);
		}
	}

	/**
	 * A detached span reports start -1, and an empty span has end equal to start, so either
	 * returns false, e.g. start 5, end 5.
	 */
	private boolean hasSpanRange(Spannable buffer, ClickableSpan span) {
		int startIndex = buffer.getSpanStart(span);
		if (startIndex < 0 || buffer.getSpanEnd(span) <= startIndex)
			return false;
		return true;
	}

	/**
	 * Calls onCancel but keeps activeSpan, so a later up or cancel event still reaches that span.
	 */
	public void cancelActive(TextView widget) {
		if (activeSpan != null)
			activeSpan.onCancel(widget);
	}

	/**
	 * Pixels added to x; links are looked up only when the offsets at x and at x plus this value
	 * differ.
	 */
	private int horizontalSlop = 90;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();
		boolean eventConsumed = false;
		// Moves event coordinates into layout space by removing padding and adding scroll.
		int x = (int) event.getX();
		x -= widget.getTotalPaddingLeft();
		x += widget.getScrollX();
		int y = (int) event.getY();
		y -= widget.getTotalPaddingTop();
		y += widget.getScrollY();

		if (action == MotionEvent.ACTION_DOWN) {
			int line = widget.getLayout().getLineForVertical(y);
			int touchOffset = widget.getLayout().getOffsetForHorizontal(line, x);
			int horizontalSlops = widget.getLayout().getOffsetForHorizontal(
					line, x + horizontalSlop);
			TimelineCardSpan[] timelineCardSpans = buffer.getSpans(touchOffset,
					touchOffset, TimelineCardSpan.class);
			if (timelineCardSpans == null || timelineCardSpans.length == 0) {

			} else {
				TimelineCardSpan ts = timelineCardSpans[0];
				// Only a point inside the span's own contains check presses it; any other hit on
				// its offset cancels it.
				if (ts != null && ts.contains(x, y)) {
					activeSpan = timelineCardSpans[0];
					activeSpan.onPress(widget);
				} else {
					ts.onCancel(widget);
				}
				// Any card hit consumes the down, pressed or not.
				eventConsumed = true;
			}
			// Past a line's end both offsets clamp to the same end offset, so taps right of the
			// text skip the link lookup.
			if (touchOffset != horizontalSlops) {
				ClickableSpan[] links = (ClickableSpan[]) buffer.getSpans(
						touchOffset, touchOffset, ClickableSpan.class);
				if (links != null && links.length != 0) {
					ClickableSpan span = links[0];
					if (span != null && hasSpanRange(buffer, span)) {
						pressedSpan = span;
						Selection.removeSelection(buffer);
						buffer.setSpan(
								new BackgroundColorSpan(widget.getContext()
										.getResources()
										.getColor(R.color.left4)), buffer
										.getSpanStart(span), buffer
										.getSpanEnd(span),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			// Returning here keeps LinkMovementMethod from also handling a touch on a card.
			if (eventConsumed) {
				Selection.removeSelection(buffer);
				return true;
			}

			return super.onTouchEvent(widget, buffer, event);
		}

		if (action == MotionEvent.ACTION_MOVE) {
			// A card can become pressed during a move only while none is active.
			if (activeSpan == null) {
				int line = widget.getLayout().getLineForVertical(y);
				int touchOffset = widget.getLayout().getOffsetForHorizontal(line,
						x);
				TimelineCardSpan[] timelineCardSpans = buffer.getSpans(
						touchOffset, touchOffset, TimelineCardSpan.class);
				if (timelineCardSpans != null && timelineCardSpans.length != 0) {
					final TimelineCardSpan ts = timelineCardSpans[0];
					if (ts != null && ts.contains(x, y)) {
						activeSpan = timelineCardSpans[0];
						activeSpan.onPress(widget);
					} else {
						ts.onCancel(widget);
					}
					if (activeSpan != null && !activeSpan.contains(x, y)) {
						activeSpan.onCancel(widget);
						activeSpan = null;
					}

					if (pressedSpan == null) {
						Layout widgetLayout = widget.getLayout();
						line = widgetLayout.getLineForVertical(y);
						touchOffset = widgetLayout.getOffsetForHorizontal(line,
								x);
						int limitOffset = widgetLayout.getOffsetForHorizontal(
								line, x + horizontalSlop);
						if (touchOffset != limitOffset) {
							ClickableSpan[] links = (ClickableSpan[]) buffer
									.getSpans(touchOffset, touchOffset,
											ClickableSpan.class);
							if (links != null && links.length != 0) {
								ClickableSpan span = links[0];
								if (span != null && hasSpanRange(buffer, span)) {
									pressedSpan = span;
									Selection.removeSelection(buffer);
									buffer.setSpan(new BackgroundColorSpan(
											widget.getContext().getResources()
													.getColor(R.color.left7)),
											buffer.getSpanStart(span),
											buffer.getSpanEnd(span),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
						}
					}
				}
			}
			// Leaving the card's bounds cancels it, so a later up does not release it.
			if (activeSpan != null && !activeSpan.contains(x, y)) {
				activeSpan.onCancel(widget);
				activeSpan = null;
			}
			if (pressedSpan != null)
				;
			// Every move is consumed, so the superclass never sees one.
			eventConsumed = true;
		} else if (action == MotionEvent.ACTION_UP) {
			if (activeSpan != null) {
				if (activeSpan.contains(x, y))
					activeSpan.onRelease(widget);
				else
					activeSpan.onCancel(widget);
				activeSpan = null;
				eventConsumed = true;
			}
			// The stored link is still passed here even when a card took the gesture.
			highlightSpan(widget, buffer, pressedSpan);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			if (activeSpan != null) {
				activeSpan.onCancel(widget);
				activeSpan = null;
				eventConsumed = true;
			}
			highlightSpan(widget, buffer, pressedSpan);
		}
		// Unconsumed down, up and cancel events fall through to LinkMovementMethod.
		return eventConsumed || super.onTouchEvent(widget, buffer, event);
	}
}
