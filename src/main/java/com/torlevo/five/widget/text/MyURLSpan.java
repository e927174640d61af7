/*
 * A clickable span that opens its address in WebActivity2 with no underline. A static helper
 * copies the link ranges found in HTML-parsed text onto a TextView's current text.
 */
package com.torlevo.five.widget.text;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.ui.WebActivity2;

/**
 * 文本中的网址链接：点击在 WebActivity2 中打开
 */
public class MyURLSpan extends ClickableSpan {
    private final String mUrl;

    public MyURLSpan(String url) {
        mUrl = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the link colour applied by ClickableSpan and only turns off the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(widget.getContext(), WebActivity2.class);
        // The activity receives the address under "url" and an empty "title".
        intent.putExtra("url", mUrl);
        intent.putExtra("title", "");
        widget.getContext().startActivity(intent);
    }

    /**
     * 按 html 解析出的 spanned 中的链接，给 TextView 的文字加上可点击的链接：
     * http/https 网址为 MyURLSpan，其它链接为不可点的 NoLinkURLSpan
     */
    public static void parseLinkText(TextView view, Spanned spanned) {
        URLSpan[] urls = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (urls.length == 0) {
            return;
        }
        // Positions come from spanned but are applied to the view's text, so the view must already
        // show the same characters as spanned.
        CharSequence text = view.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan url : urls) {
            int start = spanned.getSpanStart(url);
            int end = spanned.getSpanEnd(url);
            // Ranges that do not fit the view's text are skipped rather than causing an exception.
            if (start < 0 || end > builder.length()) {
                continue;
            }
            String address = url.getURL();
            if (address != null && (address.startsWith("http://") || address.startsWith("https://"))) {
                builder.setSpan(new MyURLSpan(address), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new NoLinkURLSpan(address), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }
}
