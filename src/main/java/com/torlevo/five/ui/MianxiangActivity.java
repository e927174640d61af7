/*
 * Browses facial features by type in a grid. The whole XML asset is parsed once into mDatas. Each
 * radio selection copies the items of that type into mShown, which the grid adapter and the click
 * handler share. Tapping a cell opens DialogMianxiang for that item. The first type is shown at
 * start without a radio event.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;
import com.torlevo.five.widget.DialogMianxiang;
import com.torlevo.five.xmlAdapter.XmlDOMUtil_mx;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 面相分析（左侧菜单）：按脸型、眉型、眼型、鼻型、嘴型浏览各面部特征，点一项看它的解释
 */
public class MianxiangActivity extends BaseActivity {
    /** 与 rg_type 里按钮的顺序一致 */
    private static final String[] TYPES = {"face", "eyebrow", "eye", "nose", "mouth"};

    /**
     * Every parsed item. It is filtered, never shown directly.
     */
    private ArrayList<Item> mDatas = new ArrayList<Item>();
    /**
     * The subset for the current type. The adapter holds this same list object, so it is cleared
     * and refilled, never replaced.
     */
    private ArrayList<Item> mShown = new ArrayList<Item>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianxiang);
        setToolbar("面相分析");
        try {
            // If the asset cannot be opened, mDatas keeps its empty list and every type shows an
            // empty grid.
            mDatas = XmlDOMUtil_mx.parserXml(getAssets().open("db/data_mianxiang.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        GridView gv_data = (GridView) findViewById(R.id.gv_data);
        // Uses the layout without tv_explain handling of its own; the adapter fills tv_explain
        // only if the layout has one.
        mAdapter = new MianxiangItemAdapter(this, mShown, R.layout.list_item_mianxiang2);
        gv_data.setAdapter(mAdapter);
        gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new DialogMianxiang(MianxiangActivity.this, mShown.get(position)).show();
            }
        });

        RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among rg_type's children indexes TYPES. For
                // example, the third child selects "eye". Any other child placed before the
                // buttons would shift this mapping.
                showType(TYPES[group.indexOfChild(group.findViewById(checkedId))]);
            }
        });
        // Fills the grid for the first type directly, since no checked-change event fires at
        // start.
        showType(TYPES[0]);
    }

    private void showType(String type) {
        mShown.clear();
        for (Item item : mDatas) {
            // Types are compared exactly and case-sensitively against the TYPES strings.
            if (item.getType().equals(type)) {
                mShown.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
