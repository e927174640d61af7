/*
 * Grid adapter for one page of emoji: one cell per Emoji plus a trailing delete cell. Cells are
 * WordImageView instances, emojiSize pixels square. Each click goes to OnClickEmojiListener,
 * either with the tapped Emoji or as onDelete for the last cell.
 */
package com.torlevo.five.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.widget.emoji.Emoji;

import java.util.List;

/**
 * 一页表情的格子：各个表情，最后一格是删除键
 */
public class EmojiAdatper extends BaseAdapter {

    public interface OnClickEmojiListener {
        /** 点了一个表情 */
        void onEmojiClick(Emoji emoji);

        /** 点了删除键 */
        void onDelete();
    }

    private List<Emoji> mEmojis;
    private OnClickEmojiListener mListener;

    public EmojiAdatper(List<Emoji> emojis, OnClickEmojiListener listener) {
        mEmojis = emojis;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // One extra cell for the delete key, so an empty list still yields a single delete cell.
        return mEmojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no Emoji behind it, so it yields null.
        return position < mEmojis.size() ? mEmojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new WordImageView(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ZFiveApplication.emojiSize, ZFiveApplication.emojiSize));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (position < mEmojis.size()) {
            cell.setImageResource(mEmojis.get(position).getResId());
            // A recycled cell may still carry the delete label; clearing it stops WordImageView
            // from drawing text over an emoji.
            cell.setContentDescription(null);
        } else {
            cell.setImageResource(R.drawable.emoji_delete);
            cell.setContentDescription("删除");
        }
        // The listener is set again on every bind because a recycled cell may now stand at a
        // different position.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mEmojis.size()) {
                    mListener.onEmojiClick(mEmojis.get(position));
                } else {
                    mListener.onDelete();
                }
            }
        });
        return cell;
    }
}
