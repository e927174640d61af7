/*
 * Lets the user pick a zodiac sign for the man and for the woman, then opens ZShengxiaoResult with
 * the pair. Both spinners show the same twelve labels, and their selection listeners store the
 * chosen label in boyvalue or grilvalue. The submit view reads those two fields. It toasts a
 * prompt if either is still empty, and otherwise sends them joined as one string. The toolbar menu
 * either closes the screen or shares the application's share text.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ZShengxiaoActivity extends BaseActivity {
    @BindView(R.id.boyspinner)
    MaterialSpinner boyspinner;
    @BindView(R.id.grilspinner)
    MaterialSpinner grilspinner;
    private TextView submit;
    /**
     * Both values stay empty until their spinner's listener delivers a selection; the submit
     * handler uses emptiness to mean "not chosen yet".
     */
    String boyvalue = "";
    String grilvalue = "";
    /**
     * One array feeds both spinners, so both sides choose from identical labels and the two halves
     * of the result string share one vocabulary.
     */
    private String[] items = {"子鼠", "丑牛", "寅虎", "卯兔", "辰龙", "巳蛇", "午马", "未羊", "申猴", "酉鸡", "戌狗", "亥猪"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zshengxiaoactivity);
        // Binding must follow setContentView so the spinner ids can be found; without it
        // boyspinner and grilspinner stay null and setItems below would throw.
        ButterKnife.bind(this);
        setToolbar("生肖配对");

        // Submit has no @BindView annotation, so it is looked up by hand after the layout is set.
        submit = (TextView) findViewById(R.id.submit);

        boyspinner.setItems(items);
        boyspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                boyvalue = item;
            }
        });

        grilspinner.setItems(items);
        grilspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                grilvalue = item;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The man's side is checked first, so if neither is picked only the man's prompt
                // appears.
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方生肖");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方生肖");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The receiver gets both choices in one string joined by "-"; for example,
                    // picking the first and third items gives "子鼠-寅虎" under the key "result".
                    bundle.putString("result", boyvalue + "-" + grilvalue);
                    intent.putExtras(bundle);
                    intent.setClass(ZShengxiaoActivity.this, ZShengxiaoResult.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes this screen, and share starts a ShareTask with the application's shareStr;
        // either way the call still passes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(ZShengxiaoActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        return super.onOptionsItemSelected(item);
    }
}
