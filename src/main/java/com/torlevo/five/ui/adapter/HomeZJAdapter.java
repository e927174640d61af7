/*
 * Binds expert news items to rows that show a full-width picture, title, open count, introduction,
 * author name, a second author field and an avatar. addDatas replaces the held list and redraws.
 * getView reuses rows through a holder kept in the view tag, fills them from the item at that
 * position and wires two click areas. Tapping the content opens WebActivity2 with the item.
 * Tapping the more area opens NormalFragmentActivity with the author's id, name, remark and avatar
 * path.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 首页专家资讯列表的适配器
 */
public class HomeZJAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;// 用于实例化布局
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives.
     */
    ArrayList<RespMain.MainNews> datas = new ArrayList<RespMain.MainNews>();
    /**
     * Read once in the constructor from the default display and used to size every row's picture.
     */
    private int screenWidth;

    public HomeZJAdapter(Activity pActivity) {
        mContext = pActivity;
        mInflater = LayoutInflater.from(mContext);
        DisplayMetrics dMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        screenWidth = dMetrics.widthPixels;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<RespMain.MainNews> getDatas() {
        return datas;
    }

    /**
     * Despite its name, this replaces the current list with the given one rather than appending to
     * it. Callers that load more items must therefore pass the full combined list.
     */
    public void addDatas(ArrayList<RespMain.MainNews> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_home_zjnews, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.openc = (TextView) convertView.findViewById(R.id.openc);
            viewHolder.introduction = (TextView) convertView.findViewById(R.id.introduction);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_mpcn = (TextView) convertView.findViewById(R.id.tv_mpcn);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
            viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            viewHolder.img_headPath = (CircleImageView) convertView.findViewById(R.id.img_headPath);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new parameter object is built on every bind: full screen width wide and half of it
        // high, so 720 px gives 720 by 360.
        viewHolder.pic.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2));
        final RespMain.MainNews mainNews = datas.get(position);
        // Concatenating with an empty string turns each value into text, so a null field appears
        // as the word null.
        viewHolder.title.setText(mainNews.getTitle() + "");
        viewHolder.openc.setText(mainNews.getOpenCount() + "人");
        viewHolder.introduction.setText(mainNews.getIntroduction() + "");
        viewHolder.tv_name.setText(mainNews.getName() + "    ");
        viewHolder.tv_mpcn.setText(mainNews.getMpCn() + "");
        String icon = mainNews.getIcon();
        // A null or empty icon URL skips loading and shows the loading_img drawable as the
        // picture's background instead.
        if (icon != null && !icon.equals("")) {
            BitmapHelp.loadingPic(mContext, icon, viewHolder.pic);
        } else {
            viewHolder.pic.setBackgroundResource(R.drawable.loading_img);
        }
        // Declared final so the more-area listener below can pass the same avatar path on to the
        // next screen.
        final String headPath = mainNews.getHeadPath();
        if (headPath != null && !headPath.equals("")) {
            BitmapHelp.loadingPic(mContext, headPath, viewHolder.img_headPath);
        } else {
            viewHolder.pic.setBackgroundResource(R.drawable.loading_img);
        }
        // 查看详情
        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity2.class);
                intent.putExtra("MainNews", mainNews);
                mContext.startActivity(intent);
            }
        });
        // 查看作者更多资讯
        viewHolder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh intent from the item captured at bind time, so a
                // recycled row always targets the author it currently shows.
                Intent intent = new Intent();
                intent.putExtra("flag", "专家资讯");
                intent.putExtra("remark", mainNews.getRemark());
                intent.putExtra("authorId", mainNews.getAid());
                intent.putExtra("name", mainNews.getName());
                intent.putExtra("headPath", headPath);
                intent.setClass(mContext, NormalFragmentActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up only once per inflated row.
     */
    class ViewHolder {
        CircleImageView img_headPath;
        TextView tv_name;
        TextView tv_mpcn;
        ImageView pic;
        TextView openc;
        TextView title;
        TextView introduction;
        RelativeLayout rl_more;
        RelativeLayout rl_content;
    }
}
