/*
 * Shows the face-reading selections passed in the intent's "datas" list, one row each.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;

import java.util.ArrayList;

/**
 * 面相分析结果：逐条列出所选的脸型、眉型、眼型、鼻型、嘴型及其解释
 */
public class ZY_MianxiangResult extends BaseActivity {

    /**
     * The extra comes back as Serializable, so the cast to ArrayList<Item> is unchecked; this
     * annotation silences the warning.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zymianxiang_result);
        setToolbar("面相分析结果");
        ArrayList<Item> datas = (ArrayList<Item>) getIntent().getSerializableExtra("datas");
        // An absent extra becomes an empty list, so the adapter never receives null and the empty
        // view appears instead.
        if (datas == null) {
            datas = new ArrayList<Item>();
        }
        ListView lv_data = (ListView) findViewById(R.id.lv_data);
        // 一项都没选时显示提示
        lv_data.setEmptyView(findViewById(R.id.tv_empty));
        lv_data.setAdapter(new MianxiangItemAdapter(this, datas, R.layout.list_item_mianxiang_result));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
