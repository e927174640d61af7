/*
 * Shows the in-depth profile of one star sign: its picture, its name with its date range, and a
 * description. onCreate loads three parallel resource arrays that share one index per sign. It
 * takes the starting sign from the "star" extra, or else the user's own sign, and draws it with
 * showStar. Each spinner choice calls showStar again with the new position.
 */
package com.torlevo.five.ui.starlove;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;

import java.util.Arrays;

/**
 * 星座深度剖析：extra "star"（如 "白羊座"）所指的星座，没有时为用户的星座；可换选其他星座
 */
public class StarDetailActivity extends BaseActivity {
    private ImageView img_star;
    private TextView tv_star, tv_detail;
    private String[] starNames;
    private String[] starTimes;
    private TypedArray starImgs;
    /**
     * Only getStarDesc is called on this instance, to get the description text for a sign name.
     */
    private StarLuckFragment mStarLuck = new StarLuckFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stardetailactivity);
        setToolbar("深度剖析");
        starNames = getResources().getStringArray(R.array.star_names);
        starTimes = getResources().getStringArray(R.array.star_times);
        starImgs = getResources().obtainTypedArray(R.array.star_imgs);
        img_star = (ImageView) findViewById(R.id.img_star);
        tv_star = (TextView) findViewById(R.id.tv_star);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        String star = getIntent().getStringExtra("star");
        if (TextUtils.isEmpty(star)) {
            star = ZFiveApplication.getInstance().getStar(this);
        }
        // indexOf gives -1 for a sign that is not in star_names, and Math.max turns that into 0,
        // so an unknown value shows the first sign instead of failing.
        int index = Math.max(0, Arrays.asList(starNames).indexOf(star));
        MaterialSpinner starspinner = (MaterialSpinner) findViewById(R.id.starspinner);
        starspinner.setItems(starNames);
        starspinner.setSelectedIndex(index);
        starspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                showStar(position);
            }
        });
        showStar(index);
    }

    /**
     * The position indexes star_names, star_times and star_imgs alike, so the three arrays must
     * list the signs in the same order; a missing image id falls back to 0.
     */
    private void showStar(int position) {
        img_star.setBackgroundResource(starImgs.getResourceId(position, 0));
        tv_star.setText(starNames[position] + "  " + starTimes[position]);
        tv_detail.setText(mStarLuck.getStarDesc(starNames[position]));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
