/*
 * Title-less dialog showing a grid of star signs built from three parallel resource arrays (names,
 * date ranges and images) read at the same position. Tapping a cell dismisses the dialog and
 * passes that position's name, range and index to the callback given at construction.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;

/**
 * 选择星座：12 星座的宫格，点选后回调并关闭
 */
public class DialogStar extends Dialog {

    public interface StarCallBack {
        /**
         * @param starName 星座名称，如 "天蝎座"
         * @param second   该星座的日期范围，如 "10.24-11.22"
         * @param position 星座序号 0-11（白羊座为 0）
         */
        void selectStar(String starName, String second, int position);
    }

    /**
     * May be null; a tap then only closes the dialog.
     */
    private StarCallBack mCallBack;
    private String[] starNames;
    private String[] starTimes;
    /**
     * Read by index with getResourceId, so its order must match starNames and starTimes.
     */
    private TypedArray starImgs;

    public DialogStar(Activity activity, StarCallBack callBack) {
        super(activity, R.style.actionapp);
        mCallBack = callBack;
        starNames = activity.getResources().getStringArray(R.array.star_names);
        starTimes = activity.getResources().getStringArray(R.array.star_times);
        starImgs = activity.getResources().obtainTypedArray(R.array.star_imgs);
        // Must come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.starchoise);
        GridView starGridView = (GridView) findViewById(R.id.starGridView);
        starGridView.setAdapter(new StarAdapter(activity));
    }

    class StarAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        StarAdapter(Activity activity) {
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // Grid size comes from the names array alone, so starTimes and starImgs need at least
            // as many entries.
            return starNames.length;
        }

        @Override
        public Object getItem(int position) {
            return starNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.starchoiseitem, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.star_xx_img)).setBackgroundResource(starImgs.getResourceId(position, 0));
            ((TextView) convertView.findViewById(R.id.star_xx_tv)).setText(starNames[position]);
            ((TextView) convertView.findViewById(R.id.star_time_tv)).setText(starTimes[position]);
            // Set on every bind because a recycled view would otherwise keep the listener, and the
            // position, of the cell it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, and also when no callback is
                    // set.
                    dismiss();
                    if (mCallBack != null) {
                        mCallBack.selectStar(starNames[position], starTimes[position], position);
                    }
                }
            });
            return convertView;
        }
    }
}
