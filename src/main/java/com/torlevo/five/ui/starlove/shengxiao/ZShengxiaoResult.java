/*
 * Shows a compatibility reading for a pair passed in by the launching intent. onCreate parses the
 * "result" extra into two search keys, then getData requests the animal pair list and fills the
 * text views from the first entry that matches both keys. The keys live in the boy and gril fields
 * and must be set before getData runs, because the success callback reads them. If no entry
 * matches, or the request fails, the views keep whatever text the layout gives them.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.pair.RespAnimalList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

import java.util.ArrayList;

public class ZShengxiaoResult extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_Forever)
    TextView tvForever;
    @BindView(R.id.tv_MatchIdex)
    TextView tvMatchIdex;
    @BindView(R.id.tv_NaturalFate)
    TextView tvNaturalFate;
    @BindView(R.id.tv_Pleaded)
    TextView tvPleaded;
    @BindView(R.id.tv_Precautions)
    TextView tvPrecautions;
    @BindView(R.id.tv_Result1)
    TextView tvResult1;
    @BindView(R.id.tv_Result2)
    TextView tvResult2;
    @BindView(R.id.tv_Target)
    TextView tvTarget;
    /**
     * Search keys derived from the intent extra; the empty defaults are replaced in onCreate
     * before any request is made.
     */
    private String boy = "";
    private String gril = "";
    private String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zshengxiaoresult);
        ButterKnife.bind(this);
        // Requires an extras bundle holding a "result" string with at least one "-"; without the
        // bundle the call chain throws, and without a dash sides[1] is out of bounds.
        result = getIntent().getExtras().getString("result");
        String[] sides = result.split("-");
        // Drops the first character of each side, so "xA-yB" gives boy "A" and gril "B"; an empty
        // side throws StringIndexOutOfBoundsException.
        boy = sides[0].substring(1);
        gril = sides[1].substring(1);

        // Runs after ButterKnife.bind so the callback can write into the bound views.
        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home closes the screen and share starts a ShareTask with the application-wide share text;
     * both cases still return the superclass result.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(ZShengxiaoResult.this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    RespAnimalList respAnimalList;
    ArrayList<RespAnimalList.AnimalList> data;

    private void getData() {

        showProgress("");
        RequestCenter.newInstance().Pair_animalList(this, new DisposeDataListener() {
            @Override public void onSuccess(Object responseObj) {
                // Returns before touching views once the activity is finishing, which also skips
                // hideProgress.
                if (ZShengxiaoResult.this == null || ZShengxiaoResult.this.isFinishing()) return;
                hideProgress();
                respAnimalList = (RespAnimalList) responseObj;
                data = respAnimalList.getData();
                RespAnimalList.AnimalList STA = null;
                // Linear scan with substring matching, so when several entries contain both keys
                // the first in list order wins.
                for (RespAnimalList.AnimalList o : data) {
                    if (o.getTarget1().contains(boy) && o.getTarget2().contains(gril)) {
                        STA = o;
                        break;
                    }
                }
                // With no match the labels are left as they are and no message is shown.
                if (STA != null) {
                    tvTarget.setText("测算结果：" + STA.getTarget1() + "VS" + STA.getTarget2());
                    tvNaturalFate.setText(STA.getNaturalFate());
                    tvPleaded.setText(STA.getPleaded());
                    tvForever.setText(STA.getForever());
                    tvMatchIdex.setText(STA.getMatchIdex());
                    tvResult1.setText(STA.getResult1());
                    tvResult2.setText(STA.getResult2());
                    tvPrecautions.setText(STA.getPrecautions());
                }
            }

            // Only hides the progress indicator; no error is shown to the user.
            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespAnimalList.class);
    }
}
