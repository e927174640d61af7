/*
 * Adapter for a row of well-wisher heads followed by one cell for the total count. Each position
 * below the list size shows that entry's head, loaded as a circle, or a default drawable when the
 * path is empty. The last position shows upNum as text.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

/**
 * 许愿条目下送祝福用户的圆头像，最后一格是祝福总数
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private int upNum;
    private ArrayList<Wishwall.Up> ups;

    public HorizontalListViewAdapter(Context context, int upNum, ArrayList<Wishwall.Up> ups) {
        this.mContext = context;
        this.upNum = upNum;
        this.ups = ups;
    }

    @Override
    public int getCount() {
        // One extra slot holds the total. For example, 3 entries give 4 cells: positions 0-2 are
        // heads and 3 is the number. A null list gives only the number cell.
        return (ups == null ? 0 : ups.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry for a head cell and the boxed total for the last cell.
        return position < getCount() - 1 ? ups.get(position) : upNum;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_horizontal, parent, false);
        }
        ImageView img_list_item = (ImageView) convertView.findViewById(R.id.img_list_item);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        // Views are recycled between the two kinds of cell, so both visibilities are set on every
        // bind.
        if (position == getCount() - 1) {
            // 祝福总数
            img_list_item.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(upNum));
        } else {
            img_list_item.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
            String headPath = ups.get(position).getHeadPath();
            if (TextUtils.isEmpty(headPath)) {
                img_list_item.setImageResource(R.drawable.default_head_head);
            } else {
                // The context is cast here, so it must be an Activity whenever an entry has a
                // non-empty head path.
                BitmapHelp.loadCircle((Activity) mContext, headPath, img_list_item);
            }
        }
        return convertView;
    }
}
