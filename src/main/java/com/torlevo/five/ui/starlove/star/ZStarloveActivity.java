/*
 * Lets the user pick a star sign for each partner and opens ZStarloveResult with the pair. Each
 * spinner listener stores its choice in boyvalue or grilvalue. The submit click checks both and
 * passes them as one "result" extra joined by "-". The action bar menu offers back and share.
 */
package com.torlevo.five.ui.starlove.star;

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

public class ZStarloveActivity extends BaseActivity {
    @BindView(R.id.boyspinner)
    MaterialSpinner boyspinner;
    @BindView(R.id.grilspinner)
    MaterialSpinner grilspinner;
    private TextView submit;
    /**
     * Empty until the matching spinner reports a choice, so submit refuses to go on until both
     * listeners have run.
     */
    String boyvalue = "";
    String grilvalue = "";
    /**
     * Both spinners show this same list of twelve signs, so the result screen receives names from
     * it.
     */
    private String[] items = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zstarloveactivity);
        ButterKnife.bind(this);
        setToolbar("星座配对");

        submit = (TextView) findViewById(R.id.submit);

        boyspinner.setItems(items);
        boyspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            // Only the chosen text is kept; the position is not used.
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
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方星座");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方星座");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // For example a male 白羊座 and a female 金牛座 give "白羊座-金牛座"; the male sign always
                    // comes first.
                    bundle.putString("result", boyvalue + "-" + grilvalue);
                    intent.putExtras(bundle);
                    intent.setClass(ZStarloveActivity.this, ZStarloveResult.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * R.menu.main supplies the share item handled in onOptionsItemSelected.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            // Shares the application's shareStr text; the argument passed to execute is an empty
            // string.
            new ShareTask(ZStarloveActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        return super.onOptionsItemSelected(item);
    }
}
