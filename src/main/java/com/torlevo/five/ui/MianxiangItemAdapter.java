/*
 * Adapter for face-feature items, shared by screens that pass their own row layout. For each row
 * it sets the image by drawable name, sets the name, and fills tv_explain only when the chosen
 * layout has it.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;

import java.util.List;

/**
 * 面相特征列表：图片 mx_<img>、名称，布局里有 tv_explain 时再显示解释
 */
class MianxiangItemAdapter extends BaseAdapter {
    private Activity mContext;
    private List<Item> mItems;
    private int mLayout;

    MianxiangItemAdapter(Activity context, List<Item> items, int layout) {
        mContext = context;
        // Keeps the caller's list object, not a copy. Changes the caller makes show up after
        // notifyDataSetChanged.
        mItems = items;
        mLayout = layout;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        // The drawable is looked up by name "mx_" plus img; img "round" resolves mx_round.
        // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0)
        // leaves no background.
        Item item = mItems.get(position);
        ((ImageView) convertView.findViewById(R.id.img_item)).setBackgroundResource(mContext.getResources()
                .getIdentifier("mx_" + item.getImg(), "drawable", mContext.getPackageName()));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        TextView tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
        // A layout without tv_explain makes findViewById return null, so the explanation is
        // skipped for that layout.
        if (tv_explain != null) {
            tv_explain.setText(item.getExplain());
        }
        return convertView;
    }
}
