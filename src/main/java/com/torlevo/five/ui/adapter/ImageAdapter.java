/*
 * Shows image thumbnails, each sized to a third of the usable screen width, and opens an image
 * browser on tap. Images with privacy 1 are loaded and opened only when the logged-in id equals
 * the owner id passed in, or when the application reports auth 1. Otherwise a fixed placeholder is
 * shown and taps do nothing. The login id is read once at construction, while the auth value is
 * fetched again on every bind and every tap.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.ActivityImageBrower;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.StringUtil;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private ArrayList<String> imgs;
    private Activity context;
    /**
     * Owner id of the images, compared against loginId to decide whether private images may be
     * shown.
     */
    private int _uid;
    private int loginId;
    /**
     * A value of 1 restricts viewing; any other value lets every viewer load and open the images.
     */
    private int privacy;
    private int screenWidth;

    public ImageAdapter(ArrayList<String> imgs, int _uid, int privacy, Activity context) {
        this.imgs = imgs;
        this.context = context;
        this.privacy = privacy;
        // Usable width is the screen width minus 30 pixels. With 1080 px that is 1050, so each
        // square image below becomes 350 by 350.
        screenWidth = FunctionUtil.getScreenWidth(context) - 30;
        this._uid = _uid;
        loginId = ZFiveApplication.getInstance().getLoginId(context);
    }

    @Override
    public int getCount() {
        return imgs != null ? imgs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the URL string itself at that position.
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.list_item_imgs, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        String url = imgs.get(position);
        // An empty or null URL hides the image view. The next bind with a non-empty URL makes it
        // visible again, which matters because rows are recycled.
        if (TextUtils.isEmpty(url)) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
            if (privacy == 1) {
                if (loginId == _uid || ZFiveApplication.getInstance().getAuth(context) == 1) {
                    // The displayed thumbnail address is derived from the full URL by
                    // StringUtil.getThumbUrl, while the browser receives the unmodified URLs.
                    BitmapHelp.loadingPicNote(context, StringUtil.getThumbUrl(url), holder.img);
                } else {
                    holder.img.setBackgroundResource(R.drawable.img_gs2);
                }
            } else {
                BitmapHelp.loadingPicNote(context, StringUtil.getThumbUrl(url), holder.img);
            }
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacy == 1) {// 私密：仅本人或有权限者可看
                    if (loginId == _uid || ZFiveApplication.getInstance().getAuth(context) == 1) {
                        Intent i2 = new Intent();
                        // The whole URL list is sent together with the tapped index, so the
                        // browser receives every image and knows which one was chosen.
                        i2.putExtra("urls", imgs);
                        i2.putExtra("position", position);
                        i2.setClass(context, ActivityImageBrower.class);
                        context.startActivity(i2);
                    }
                } else {// 所有人都可以看
                    Intent i2 = new Intent();
                    i2.putExtra("urls", imgs);
                    i2.putExtra("position", position);
                    i2.setClass(context, ActivityImageBrower.class);
                    context.startActivity(i2);

                }
            }
        });
        return view;
    }

    public class ViewHolder {
        public ImageView img;
    }

}
