/*
 * Collects a surname and an optional five-element filter. It then opens ArticleElevenActivity for
 * the chosen topic, passing the surname, topic title, table name and filter as extras. The list
 * shows mTitles, and the tapped position also indexes mTables, so the two arrays must keep the
 * same length and order.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

/**
 * 好名精选：输入宝宝的姓，选五行（可不限），点一个专题看姓名库里的好名字
 */
public class NameJingxuanActivity extends BaseActivity {
    /** 专题标题，与下面的表名一一对应 */
    private String[] mTitles = {"诗经取名", "楚辞取名", "唐诗取名", "宋词取名", "男孩好名", "女孩好名",
            "双胞胎男孩", "双胞胎女孩", "龙凤胎", "成语取名", "论语取名", "周易取名", "五行好字"};
    /**
     * Database table names, one per topic; thirteen entries, in the same order as mTitles.
     */
    private String[] mTables = {"articleOne", "articleTwo", "articleThree", "articleFour", "articleFive", "articleSix",
            "articleSeven", "articleEight", "articleNine", "articleTen", "articleEleven", "articleTwelve", "articleThirteen"};
    private EditText et_xing;
    private Spinner sp_five;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namejingxuan);
        setToolbar("好名精选");
        et_xing = (EditText) findViewById(R.id.et_xing);
        sp_five = (Spinner) findViewById(R.id.sp_five);
        ListView lv_article = (ListView) findViewById(R.id.lv_article);
        lv_article.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTitles));
        lv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The surname is read and trimmed at tap time; an empty one stops with a toast and
                // opens nothing.
                String xing = et_xing.getText().toString().trim();
                if (xing.equals("")) {
                    toast("请输入宝宝的姓");
                    return;
                }
                // 第一项“不限”不按五行筛选
                String limerick = sp_five.getSelectedItemPosition() == 0 ? "" : sp_five.getSelectedItem().toString();
                // Every topic opens the same screen; only the extras differ.
                Intent intent = new Intent(NameJingxuanActivity.this, ArticleElevenActivity.class);
                intent.putExtra("xing", xing);
                intent.putExtra("name", mTitles[position]);
                intent.putExtra("tableName", mTables[position]);
                // An empty string is sent as the filter when the first spinner item is selected.
                intent.putExtra("limerick", limerick);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
