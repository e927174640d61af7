/*
 * Shows one record as a result screen. onCreate reads an id from the launching intent and loads
 * the matching GuandiTx through GuandiTxDatabase. It then fills the toolbar title and nine
 * TextViews from that record's fields, each turned into HTML first. A fixed link at the bottom is
 * rebuilt so that it keeps its URL and is drawn in red. The options menu closes the screen on the
 * home button, or starts a ShareTask with the application's share text.
 */
package com.torlevo.five.ui.guanyinTx;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.guandiTx.GuandiTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ZGuandiResult extends BaseActivity {
	private TextView mContent1, mContent2, mContent3, mContent4, mContent5,
			mContent6, mContent7, mContent8, mContent9,mContent06,mContent07,mTeam;
	/**
	 * This fallback is used only when the activity has no intent; otherwise the "id" extra
	 * replaces it, and the same value both selects the record and labels the title.
	 */
	private String id = "2";
	private GuandiTx mNameTx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zguandiresult);
		setToolbar("测算结果");
		// Callers must start this activity with an extras bundle that holds an "id" string, since
		// getExtras() is read directly.
		if(getIntent()!=null)
			id = getIntent().getExtras().getString("id");
		ZFiveApplication.getInstance().showWPadview(this,
				(LinearLayout) findViewById(R.id.AdLinearLayout));

		mNameTx = GuandiTxDatabase.Instance().getMess(id);
		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);
		mContent5 = (TextView) findViewById(R.id.mContent5);
		
		mContent06 = (TextView) findViewById(R.id.mContent06);
		mContent6 = (TextView) findViewById(R.id.mContent6);
		mContent07 = (TextView) findViewById(R.id.mContent07);
		mContent7 = (TextView) findViewById(R.id.mContent7);
		mContent8 = (TextView) findViewById(R.id.mContent8);
		mContent9 = (TextView) findViewById(R.id.mContent9);

		// Each field goes through the same steps: trim, delete every "/", turn every letter n into
		// <br>, then parse as HTML. For example, " an/b " becomes "an/b", then "anb", then
		// "a<br>b", which shows as a line break between a and b.
		mToolbar.setTitle(Html.fromHtml("第"+id+"签："+mNameTx.getJixiong().trim().replace("/", "").replace("n", "<br>")));
		mContent1.setText(Html.fromHtml(mNameTx.getLingqian().trim().replace("/", "").replace("n", "<br>")));
		mContent2.setText(Html.fromHtml(mNameTx.getJixiong().trim().replace("/", "").replace("n", "<br>")));
		mContent3.setText(Html.fromHtml(mNameTx.getJies().trim().replace("/", "").replace("n", "<br>")));
		mContent4.setText(Html.fromHtml(mNameTx.getShengyi().trim().replace("/", "").replace("n", "<br>")));
		mContent5.setText(Html.fromHtml(mNameTx.getJieyue().trim().replace("/", "").replace("n", "<br>")));
		
		mContent6.setText(Html.fromHtml(mNameTx.getShiyi().trim().replace("/", "").replace("n", "<br>")));
		mContent7.setText(Html.fromHtml(mNameTx.getJieqian().trim().replace("/", "").replace("n", "<br>")));
		mContent8.setText(Html.fromHtml(mNameTx.getDpjie().trim().replace("/", "").replace("n", "<br>")));
		mContent9.setText(Html.fromHtml(mNameTx.getBxzhu().trim().replace("/", "").replace("n", "<br>")));

		mTeam = (TextView) findViewById(R.id.mTeam);
		mTeam.setText(Html.fromHtml("<a href=\"http://www.appsite.example/app.html\">我们的更多产品</a>"));
		mTeam.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = mTeam.getText();
		// If the text is not Spannable, the link keeps its default styling.
		if (text instanceof Spannable) {
			Spannable sp = (Spannable) mTeam.getText();
			// Offsets are read from the current text before it is replaced. The copy drops all
			// spans, then each link range gets a fresh URLSpan and a red ForegroundColorSpan over
			// the same start and end.
			URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans(); // should clear old spans
			for (URLSpan url : urls) {
				URLSpan myURLSpan = new URLSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.RED),
						sp.getSpanStart(url), sp.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mTeam.setText(style);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			 // The text shared comes from the application's shareStr; the empty string is only the
			 // task's execute argument.
			 new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
		}
		// super is called for every item, including the two handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
