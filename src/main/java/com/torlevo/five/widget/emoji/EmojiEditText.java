/*
 * An edit field that stores each emoji as its text code, covered by an EmojiSpan of the
 * application-wide emoji size, and deletes such a code as one unit.
 */
package com.torlevo.five.widget.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.widget.text.EmojiSpan;

/**
 * 可输入 QQ 表情的编辑框：表情以文字代码存入，显示为表情图片
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 在光标处插入表情（替换选中的文字） */
    public void insertEmoji(Emoji emoji) {
        Editable text = getText();
        // Selection ends may come in either order and are -1 when there is none, so they are
        // sorted and clamped to 0.
        int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
        int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);
        String code = emoji.getCode();
        text.replace(start, end, code);
        // The span covers exactly the inserted code. EXCLUSIVE_EXCLUSIVE keeps text typed right
        // next to it out of the span.
        text.setSpan(new EmojiSpan(code, ZFiveApplication.emojiSize), start, start + code.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + code.length());
    }

    /** 删除光标前的一个字或一个表情（有选中时删除选中的文字） */
    public void delete() {
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        if (start != end) {
            text.delete(start, end);
            return;
        }
        if (end == 0) {
            return;
        }
        // A span ending right at the cursor is removed whole, for example all four characters of
        // "[微笑]" rather than only the closing bracket.
        for (EmojiSpan span : text.getSpans(end, end, EmojiSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                int spanStart = text.getSpanStart(span);
                text.removeSpan(span);
                text.delete(spanStart, end);
                return;
            }
        }
        // Otherwise one character is removed, or two when the one before the cursor is the low
        // half of a surrogate pair.
        start = Character.isLowSurrogate(text.charAt(end - 1)) && end >= 2 ? end - 2 : end - 1;
        text.delete(start, end);
    }
}
