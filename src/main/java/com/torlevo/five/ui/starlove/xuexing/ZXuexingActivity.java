/*
 * Matches two blood types against a remote list of pairing results. Each spinner stores its pick,
 * and submit checks both and builds a title such as "A型男配B型女". getData fetches the whole list
 * through RequestCenter and shows the one entry whose title equals that title. A progress
 * indicator covers the request and is hidden on success and on failure.
 */
package com.torlevo.five.ui.starlove.xuexing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.pair.RespBloodList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.starlove.star.content;

/**
 * 血型配对：选男女双方血型，从血型配对表 bloodList 取出这一对的结果
 */
public class ZXuexingActivity extends BaseActivity {
    private MaterialSpinner boyspinner;
    private MaterialSpinner grilspinner;
    private TextView tv_title, tv_point, tv_result, tv_proposal;
    String boyvalue = "";
    String grilvalue = "";
    /**
     * The items appear in the titles exactly as written, so they must match the spelling used in
     * the remote titles.
     */
    private String[] items = {"A", "B", "O", "AB"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxuexingactivity);
        setToolbar("血型配对");
        boyspinner = (MaterialSpinner) findViewById(R.id.boyspinner);
        grilspinner = (MaterialSpinner) findViewById(R.id.grilspinner);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_proposal = (TextView) findViewById(R.id.tv_proposal);

        boyspinner.setItems(items);
        boyspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                boyvalue = item;
            }
        });
        grilspinner.setItems(items);
        grilspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                grilvalue = item;
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方血型");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方血型");
                } else {
                    // For example boy "AB" and girl "O" give "AB型男配O型女".
                    getData(boyvalue + "型男配" + grilvalue + "型女");
                }
            }
        });
    }

    /**
     * Every submit fetches the full list again; nothing is cached between requests.
     */
    private void getData(final String title) {
        showProgress("");
        RequestCenter.newInstance().Pair_bloodList(this, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns before touching views when the activity is closing; in that case the
                // progress indicator is left as is.
                if (isFinishing()) return;
                hideProgress();
                // Linear scan: the first entry with an exactly equal title fills the four views
                // and stops the loop; if none matches, the views keep what they showed before.
                for (content o : ((RespBloodList) responseObj).getData()) {
                    if (o.getTitle().equals(title)) {
                        tv_title.setText("测算结果：" + o.getTitle());
                        tv_point.setText("配对指数：" + o.getPoint());
                        tv_result.setText(o.getResult());
                        tv_proposal.setText("建议：" + o.getProposal());
                        return;
                    }
                }
            }

            // On failure the progress is hidden and the previous result stays on screen.
            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespBloodList.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
