/*
 * Replaces a run of text with a tappable card made of a background, an icon and a shortened label.
 * The constructor measures the layout once. Each draw records where the card landed, so
 * getCardRect and contains can hit-test touches against the last drawn position. onPress, onCancel
 * and onRelease switch the state index between the normal and highlighted backgrounds and
 * invalidate the view. onRelease then hands the tap to the subclass's onCardClick.
 */
package com.torlevo.five.widget.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.torlevo.five.R;

import java.lang.ref.WeakReference;

public abstract class TimelineCardSpan extends ReplacementSpan {
	/**
	 * Indexed by state: 0 holds the normal background and 1 the highlighted one.
	 */
	private Drawable[] backgrounds = new Drawable[2];
	protected Drawable icon;
	private int state;

	protected Context appContext;
	private int cardWidth;
	private int cardHeight;
	private WeakReference cacheRef;

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textBaseline;
	private int textX;
	private String label;

	protected int iconWidth;
	protected int iconHeight;
	private int iconMarginLeft;
	private int titleMarginLeft;

	public TimelineCardSpan(Context context, String label, Drawable icon) {
		this.appContext = context.getApplicationContext();
		this.label = label;
		this.icon = icon;
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initLayout();
	}

	/**
	 * Subclasses can return a value to shift the card right; the same offset is added to the
	 * reserved width in getSize and to the draw position.
	 */
	protected int getIconOffset() {
		return 0;
	}

	private void drawContent(Canvas canvas) {
		backgrounds[state].draw(canvas);
		canvas.save();
		// Centres the icon vertically, rounding up. For a card 40 high and an icon 25 high, 7.5
		// becomes 8.
		canvas.translate(iconMarginLeft, (int) Math
				.ceil((cardHeight - iconHeight) / 2f));
		icon.draw(canvas);
		canvas.restore();
		canvas.drawText(label, textX, textBaseline, textPaint);
	}

	private void initLayout() {
		if (TextUtils.isEmpty(label))
			label = "";
		// Labels of up to 7 characters stay whole. Longer ones keep 6 characters plus "...", so
		// "Timeline" becomes "Timeli...".
		if (label.length() > 7) {
			label = (label.substring(0, 6) + "...");
		}
		Resources r = appContext.getResources();
		iconMarginLeft = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_icon_margin_left);
		iconWidth = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_icon_width);
		iconHeight = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_icon_height);
		int paddingRight = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_triangle_margin_right);
		int triangleWidth = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_triangle_margin_left);
		titleMarginLeft = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_title_margin_left);
		int fontSize = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_title_text_size);
		cardHeight = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_height);
		int textColor = r.getColor(R.color.left2);
		int minCardWidth = r
				.getDimensionPixelSize(R.dimen.timeline_small_card_min_width);

		textPaint.setStyle(Paint.Style.FILL);

		textPaint.setTextSize(fontSize);
		textPaint.setColor(textColor);
		float textLength = textPaint.measureText(label, 0, label.length());
		// Example: text 60, icon margin 8, icon 20, right padding 6, triangle 4 and title margin 5
		// give 103. With a minimum of 120, the icon margin grows by 17/2 = 8 and the width becomes
		// 120.
		cardWidth = (int) textLength + (iconMarginLeft + iconWidth)
				+ paddingRight + triangleWidth + titleMarginLeft;
		if (cardWidth < minCardWidth) {
			iconMarginLeft += (minCardWidth - cardWidth) / 2;
			cardWidth = minCardWidth;
		}

		Drawable bg = r.getDrawable(R.drawable.timeline_card_small_button);
		bg.setBounds(0, 0, cardWidth, cardHeight);
		backgrounds[0] = bg;
		bg = r.getDrawable(R.drawable.timeline_card_small_button_highlighted);
		bg.setBounds(0, 0, cardWidth, cardHeight);
		backgrounds[1] = bg;
		if (icon == null)
			icon = r.getDrawable(R.drawable.timeline_card_small_placeholder);
		icon.setBounds(0, 0, iconWidth, iconHeight);
		// Computed after the icon margin may have grown, so the label moves together with the
		// icon.
		textX = iconMarginLeft + iconWidth + titleMarginLeft;
		Paint.FontMetrics metric = textPaint.getFontMetrics();
		float halfTextHeight = (metric.bottom - (metric.top + metric.ascent) / 2f);
		textBaseline = cardHeight - (cardHeight - halfTextHeight) / 2
				- metric.bottom;
	}

	private void highlight(View widget) {
		if (cacheRef != null)
			cacheRef.clear();
		state = 1;
		if (widget != null)
			widget.invalidate();
	}

	private void unhighlight(View widget) {
		if (cacheRef != null)
			cacheRef.clear();
		state = 0;
		if (widget != null)
			widget.invalidate();
	}

	public boolean contains(int x, int y) {
		Rect cardRect = getCardRect();
		// Uses a zero-size rectangle at the point. Rect.intersect then succeeds only when the
		// point lies strictly inside the card, edges excluded. A null rect gives false.
		return cardRect != null ? cardRect.intersect(x, y,
				x, y) : false;
	}

	/**
	 * Read from resources on every call. It only widens the space reserved in getSize and is never
	 * drawn.
	 */
	protected int getPaddingRight() {
		return appContext.getResources().getDimensionPixelSize(
				R.dimen.timeline_small_card_padding_right);
	}

	public void onRelease(View view) {
		// The card returns to its normal background before the subclass handles the click.
		unhighlight(view);
		onCardClick(view);
	}

	private int drawLeft;
	private int drawTop;

	public Rect getCardRect() {
		if ((cardWidth > 0) && (cardHeight > 0)) {
			Rect rect = new Rect();
			rect.left = drawLeft;
			rect.top = drawTop;
			rect.right = (rect.left + cardWidth);
			rect.bottom = (rect.top + cardHeight);
			return rect;
		}

		return null;
	}

	public abstract void onCardClick(View view);

	public void onPress(View view) {
		highlight(view);
	}

	public void onCancel(View view) {
		unhighlight(view);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		canvas.save();
		// Centres the card within the line. For top 0, bottom 50 and a card height of 40, the
		// shift is 5.
		int transY = (top + ((bottom - top) - this.cardHeight) / 2);
		drawLeft = (int) x;
		drawLeft += getIconOffset();
		// The hit-test top is the drawn top moved up by the paint's descent.
		drawTop = (transY - paint.getFontMetricsInt().descent);
		canvas.translate(drawLeft, transY);
		drawContent(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		if (fm != null) {
			// Reserves the card's height entirely above the baseline and nothing below it, so the
			// line grows to fit the card.
			fm.ascent = (-this.cardHeight);
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return this.cardWidth + getIconOffset() + getPaddingRight();
	}
}
