/*
 * Binds a list of news items to rows that show either a full-width large-picture layout or a small
 * left-picture layout, chosen per item by its isbig value. The constructor reads the screen width
 * once and builds two layout-parameter objects. getView then applies those objects to every row.
 * setList swaps in the data and triggers a redraw. getView reuses rows through a holder kept in
 * the view tag and attaches a click that opens WebActivity2 with the bound item.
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
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

/**
 * 首页列表的适配器
 */
public class HomeNewsAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Width in pixels of the default display, read once in the constructor, so later size changes
     * are not picked up by this adapter.
     */
    private int screenWidth;
    private int itemPicWidth;
    /**
     * One object shared by every small row's picture: one third of the screen wide and two thirds
     * of that high, so a 1080 px screen gives 360 by 240.
     */
    RelativeLayout.LayoutParams imgLayoutParams;
    /**
     * One object shared by every large row: full screen width and half of it high, so a 1080 px
     * screen gives 1080 by 540.
     */
    RelativeLayout.LayoutParams bigImgLayoutParams;
    ArrayList<RespMain.MainNews> list;

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<RespMain.MainNews> getList() {
        return list;
    }

    /**
     * Keeps the caller's list instance and asks the list view to redraw. Passing null makes
     * getCount return 0, so no rows are drawn.
     */
    public void setList(ArrayList<RespMain.MainNews> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    public HomeNewsAdapter(Activity pActivity) {
        mContext = pActivity;
        mInflater = LayoutInflater.from(mContext);
        DisplayMetrics dMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        screenWidth = dMetrics.widthPixels;
        // Integer arithmetic multiplies before dividing, so the result is the screen width divided
        // by 3, rounded down.
        itemPicWidth = screenWidth * 1 / 3;
        imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bigImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        // A null convertView means no row is available for reuse. The layout is inflated and its
        // child views are looked up once and cached in a holder on the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_home_news, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.openc = (TextView) convertView.findViewById(R.id.openc);
            itemViewHolder.openc_big = (TextView) convertView.findViewById(R.id.openc_big);
            itemViewHolder.title_big = (TextView) convertView.findViewById(R.id.title_big);
            itemViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            itemViewHolder.pic_big = (ImageView) convertView.findViewById(R.id.pic_big);
            itemViewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            itemViewHolder.rl_big = (RelativeLayout) convertView.findViewById(R.id.rl_big);
            itemViewHolder.rl_small = (RelativeLayout) convertView.findViewById(R.id.rl_small);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        final RespMain.MainNews mainNews = list.get(position);
        // Each branch sets the visibility of both containers because a recycled row may still show
        // the other layout from its previous item.
        if (mainNews.getIsbig() == 1) {
            itemViewHolder.rl_big.setLayoutParams(bigImgLayoutParams);
            itemViewHolder.rl_big.setVisibility(View.VISIBLE);
            itemViewHolder.rl_small.setVisibility(View.GONE);
            itemViewHolder.title_big.setText(mainNews.getTitle());
            // The large layout shows the bare open count, while the small layout appends 人 to it.
            itemViewHolder.openc_big.setText(mainNews.getOpenCount() + "");
            BitmapHelp.loadingPic(mContext, mainNews.getIcon(), itemViewHolder.pic_big);
        } else {
            itemViewHolder.pic.setLayoutParams(imgLayoutParams);
            itemViewHolder.rl_big.setVisibility(View.GONE);
            itemViewHolder.rl_small.setVisibility(View.VISIBLE);
            itemViewHolder.title.setText(mainNews.getTitle());
            itemViewHolder.openc.setText(mainNews.getOpenCount() + "人");
            BitmapHelp.loadingPic(mContext, mainNews.getIcon(), itemViewHolder.pic);
        }
        // The listener is replaced on every bind, so a recycled row opens the item it now shows
        // rather than the one it was created for. The item is passed to WebActivity2 under the key
        // MainNews.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity2.class);
                intent.putExtra("MainNews", mainNews);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ItemViewHolder {
        TextView openc;
        RelativeLayout rl_big;
        RelativeLayout rl_small;
        ImageView pic, pic_big;
        TextView openc_big;
        TextView title_big;
        TextView title;
    }
}
