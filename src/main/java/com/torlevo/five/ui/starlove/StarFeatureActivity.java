/*
 * Shows one kind of text about a star sign, for the sign picked in a spinner; the "type" extra
 * chooses the kind. readFeatures fills a map from a raw text file once in onCreate, keyed by sign
 * name followed by type. showStar only looks up that map, first for the user's own sign and again
 * on each spinner choice.
 */
package com.torlevo.five.ui.starlove;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 星座特点：extra "type" 为 "星座分析"（优缺点）、"星座详解"（基本资料）或 "星座男女"，没有时为星座分析；
 * 文字来自 res/raw/star_feature，每行 星座|类型|文字
 */
public class StarFeatureActivity extends BaseActivity {
    private TextView tv_star, tv_content;
    private String[] starNames;
    private String type;
    /**
     * The key is the sign name directly followed by the type, for example "白羊座" and "星座分析" give
     * "白羊座星座分析".
     */
    private HashMap<String, String> features = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starfeatureactivity);
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "星座分析";
        }
        setToolbar(type);
        starNames = getResources().getStringArray(R.array.star_names);
        tv_star = (TextView) findViewById(R.id.tv_star);
        tv_content = (TextView) findViewById(R.id.tv_content);
        readFeatures();

        // Unlike the type, the starting sign comes only from the user's stored sign; if it is not
        // in star_names, index 0 is used.
        int index = Math.max(0, Arrays.asList(starNames).indexOf(ZFiveApplication.getInstance().getStar(this)));
        MaterialSpinner starspinner = (MaterialSpinner) findViewById(R.id.starspinner);
        starspinner.setItems(starNames);
        starspinner.setSelectedIndex(index);
        starspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                showStar(item);
            }
        });
        showStar(starNames[index]);
    }

    private void readFeatures() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.star_feature), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps any further '|' inside the text part; lines starting with #
                // are skipped, and a later line with the same sign and type overwrites an earlier
                // one.
                String[] parts = line.split("\\|", 3);
                if (parts.length == 3 && !line.startsWith("#")) {
                    // A literal backslash-n in the file becomes a real line break in the shown
                    // text.
                    features.put(parts[0] + parts[1], parts[2].replace("\\n", "\n"));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showStar(String star) {
        tv_star.setText(star + type);
        String text = features.get(star + type);
        // A sign with no entry for this type, or a map left empty by a read error, shows empty
        // text.
        tv_content.setText(text == null ? "" : text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
