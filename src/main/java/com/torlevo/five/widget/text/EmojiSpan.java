/*
 * Turns a text value into an emoji image found through EmojiHelper and supplies it as a span
 * drawable, with square bounds set to the app-wide emoji size.
 */
package com.torlevo.five.widget.text;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiHelper;

public class EmojiSpan extends DynamicDrawableSpan {
	private String value;
	private Drawable mDrawable;
	private final int mSize;

	public EmojiSpan(String value, int size) {
		this.value = value;
		this.mSize = size;
	}

	@Override
	public Drawable getDrawable() {
		// The drawable is built on the first request and then cached. If no emoji matches or the
		// lookup throws, null is returned and the next call tries again.
		if (mDrawable == null) {
			try {
				Emoji emoji = EmojiHelper.getEmoji(value);
				if (emoji != null) {
					int resourceId = emoji.getResId();
					mDrawable = ZFiveApplication.getInstance().getResources()
							.getDrawable(resourceId);
					mDrawable.setBounds(0, 0, ZFiveApplication.emojiSize,
							ZFiveApplication.emojiSize);
				}
			} catch (Exception e) {
			}
		}
		return mDrawable;
	}
}
