/*
 * Draws a random lot from one of two 100-lot sets, chosen by the type extra. The first time, it
 * imports that set's text file into its database. After onCreate seeds the database, the draw
 * button calls draw. For the Guandi set, draw passes the lot number to ZGuandiResult. For the
 * Guanyin set, it reads the lot back from the local database and fills this screen's fields. Any
 * type other than "gdlq", including a missing extra, selects the Guanyin set.
 */
package com.torlevo.five.ui.guanyinTx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.guandiTx.GuandiTxDatabase;
import com.torlevo.five.sqllite.guandiTx.ZSQLiteGuandiTxDatabase;
import com.torlevo.five.sqllite.guanyinTx.GuanyinTxDatabase;
import com.torlevo.five.sqllite.guanyinTx.ZSQLiteGuanyinTxDatabase;
import com.torlevo.five.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * 求签：extra "type" 为 "gylq"（观音灵签）或 "gdlq"（关帝灵签）。
 * 首次进入时把 assets/db 里的签文写入签库，摇出 1-100 中的一签；
 * 关帝签交给 ZGuandiResult 显示，观音签就在本页显示。
 * 签文文件每行一签，字段以 Tab 分隔，次序同 GuandiTx / GuanyinTx 的构造参数，签文里的换行写作 "/n"。
 */
public class ZGuanyiTxActivity extends BaseActivity {
	/** 每套签的签数 */
	private static final int COUNT = 100;

	private String type;
	private GuandiTxDatabase mGuandiDatabase;
	private GuanyinTxDatabase mGuanyinDatabase;
	private Random mRandom = new Random();

	private LinearLayout mResult;
	private TextView mTitle, mLingqian, mDiangu, mGongwei, mShiyue, mQianyu,
			mJieqian, mJiazhai, mGushi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zguanyitxactivity);
		type = getIntent().getStringExtra("type");
		setToolbar("gdlq".equals(type) ? "关帝灵签" : "观音灵签");

		mResult = (LinearLayout) findViewById(R.id.mResult);
		mTitle = (TextView) findViewById(R.id.mTitle);
		mLingqian = (TextView) findViewById(R.id.mLingqian);
		mDiangu = (TextView) findViewById(R.id.mDiangu);
		mGongwei = (TextView) findViewById(R.id.mGongwei);
		mShiyue = (TextView) findViewById(R.id.mShiyue);
		mQianyu = (TextView) findViewById(R.id.mQianyu);
		mJieqian = (TextView) findViewById(R.id.mJieqian);
		mJiazhai = (TextView) findViewById(R.id.mJiazhai);
		mGushi = (TextView) findViewById(R.id.mGushi);

		if ("gdlq".equals(type)) {
			mGuandiDatabase = new ZSQLiteGuandiTxDatabase(this, "guandi");
			// If lot 100 is absent, the set is treated as never imported, so the whole file is
			// read and inserted; each line must supply at least ten fields.
			if (mGuandiDatabase.getMess("" + COUNT) == null) {
				for (String[] f : readLots("db/guandi.txt")) {
					mGuandiDatabase.insertMess(new GuandiTx(f[0], f[1], f[2], f[3], f[4],
							f[5], f[6], f[7], f[8], f[9]));
				}
			}
		} else {
			mGuanyinDatabase = new ZSQLiteGuanyinTxDatabase(this, "guanyin");
			if (mGuanyinDatabase.getMess("" + COUNT) == null) {
				for (String[] f : readLots("db/guanyin.txt")) {
					mGuanyinDatabase.insertMess(new GuanyinTx(f[0], f[1], f[2], f[3], f[4],
							f[5], f[6], f[7], f[8], f[9]));
				}
			}
		}

		Button mDraw = (Button) findViewById(R.id.mDraw);
		mDraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				draw();
			}
		});
	}

	/** 摇出一签 */
	private void draw() {
		// nextInt(100) gives 0 to 99, so the id is 1 to 100, the same range the import check
		// assumes.
		String id = "" + (mRandom.nextInt(COUNT) + 1);
		if ("gdlq".equals(type)) {
			Intent intent = new Intent(this, ZGuandiResult.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		}
		GuanyinTx lot = mGuanyinDatabase.getMess(id);
		// Html.fromHtml renders the <br> tags produced by text, so multi-line lot fields display
		// on separate lines.
		mTitle.setText(Html.fromHtml("第" + id + "签：" + text(lot.getJixiong())));
		mLingqian.setText(Html.fromHtml(text(lot.getLingqian())));
		mDiangu.setText(Html.fromHtml("典故：" + text(lot.getDiangu())));
		mGongwei.setText(Html.fromHtml("宫位：" + text(lot.getGongwei())));
		mShiyue.setText(Html.fromHtml("诗意：" + text(lot.getShiyue())));
		mQianyu.setText(Html.fromHtml("签语：" + text(lot.getQianyu())));
		mJieqian.setText(Html.fromHtml("解签：" + text(lot.getJieqian())));
		mJiazhai.setText(Html.fromHtml("仙机：<br>" + text(lot.getJiazhai())));
		mGushi.setText(Html.fromHtml("故事：" + text(lot.getGushi())));
		// The result block becomes visible only after the first Guanyin draw.
		mResult.setVisibility(View.VISIBLE);
	}

	/** 签文里的 "/n" 换成换行 */
	private String text(String s) {
		// Trims surrounding whitespace, then turns each "/n" into a <br> tag for Html.fromHtml.
		return s.trim().replace("/n", "<br>");
	}

	/** 读出签文文件，每行一签 */
	private ArrayList<String[]> readLots(String name) {
		ArrayList<String[]> lots = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(name), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					// A limit of -1 keeps trailing empty fields, so a line whose last fields are
					// blank still yields every column.
					lots.add(line.split("\t", -1));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lots;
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
