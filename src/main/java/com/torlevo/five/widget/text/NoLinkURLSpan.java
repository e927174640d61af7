package com.torlevo.five.widget.text;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * URL span drawn as plain black text that does nothing on click.
 * 
 * @see TweetTextView
 * 
 */
public class NoLinkURLSpan extends URLSpan {

	public NoLinkURLSpan(Parcel src) {
		super(src);
	}

	public NoLinkURLSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.BLACK);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {

	}

}
