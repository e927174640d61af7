/*
 * Renders a name analysis screen from a NameML result. onCreate reads the birth fields, name and
 * danfu value from the launching intent's extras. On each onResume, the screen either renders the
 * ReturnUserInfo already held by the AppClient singleton or, if that is null, sends a
 * getSmingResult request and renders the parsed response. setData fills the fixed text views and
 * rebuilds a per-character table for the name. The share tiles and the share menu item each start
 * a ShareTask over ll_content.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.NameML;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 姓名测算
 */
public class XmcsResultOnline extends BaseActivity implements View.OnClickListener {
	/**
	 * ll_content is the view handed to every ShareTask. f_xmcs_lyt_names is the container that
	 * setData clears and refills, and f_xmcs_lyt_names_c is the header row it re-adds first.
	 */
	private LinearLayout ll_content, f_xmcs_lyt_names, f_xmcs_lyt_names_c;

	private TextView f_xmcs_txt_tg, f_xmcs_txt_dg, f_xmcs_txt_rg,
			f_xmcs_txt_zg, f_xmcs_txt_wg, f_xmcs_txt_tgjx,
			f_xmcs_txt_tgjx_msg, f_xmcs_txt_tgjx_detail, f_xmcs_txt_rgjx,
			f_xmcs_txt_rgjx_msg, f_xmcs_txt_rgjx_detail, f_xmcs_txt_dgjx,
			f_xmcs_txt_dgjx_msg, f_xmcs_txt_dgjx_detail, f_xmcs_txt_zgjx,
			f_xmcs_txt_zgjx_msg, f_xmcs_txt_zgjx_detail, f_xmcs_txt_wgjx,
			f_xmcs_txt_wgjx_msg, f_xmcs_txt_wgjx_detail, f_xmcs_txt_scpz,
			f_xmcs_txt_scpz_msg, f_xmcs_txt_scpz_detail, f_xmcs_txt_jcyx,
			f_xmcs_txt_cgyx, f_xmcs_txt_rjyx, f_xmcs_txt_xgyx,
			f_xmcs_txt_rgas, f_xmcs_txt_dgas, f_xmcs_txt_zgas,
			f_xmcs_txt_wgas, f_xmcs_txt_rgas_msg, f_xmcs_txt_dgas_msg,
			f_xmcs_txt_zgas_msg, f_xmcs_txt_wgas_msg;
	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

	/**
	 * Holds the NameML most recently passed to setData.
	 */
	private NameML mNameML;
	/**
	 * Set from the AppClient singleton in onResume, or replaced by the parsed network response in
	 * GetSmingResult.
	 */
	private ReturnUserInfo mReturnUserInfo;
	/**
	 * danfu comes from the intent extras (0 if the key is absent) and is sent as the request's
	 * "type" value.
	 */
	private int danfu = 0, huoNum = 0, jinNum = 0;
	SQLiteDatabase db;
	/**
	 * Filled from intent extras in onCreate. getString returns null for a missing key, so a
	 * missing name replaces the "" initializer with null.
	 */
	String year, month, day, hour, minute, mName = "", mSex = "";
	private int muNum = 0, tuNum = 0, shuiNum = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu that provides the share item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar's home arrow closes this screen.
			finish();
			break;
		case R.id.share:
			// Uses the three-argument ShareTask constructor with no target constant, the same call
			// the rl_more tile makes.
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content).execute("");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// setContentView runs before initView because initView looks every view up in this
		// inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_xmcs);
		setToolbar("姓名测试");
		initView();
		// getExtras can return null, so this screen needs to be started with these extras present.
		Bundle mBundle = getIntent().getExtras();
		year = mBundle.getString("syear");
		day = mBundle.getString("sday");
		month = mBundle.getString("smonth");
		hour = mBundle.getString("shour");
		minute = mBundle.getString("sminute");
		mName = mBundle.getString("mName");
		mSex = mBundle.getString("mSex");

		// getInt yields 0 when the key is missing, matching the field's initial value.
		danfu = mBundle.getInt("danfu");
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the screen is rendered or re-fetched each time it returns to
		// the foreground.
		super.onResume();
		try {
			mReturnUserInfo = AppClient.getInstance().mReturnUserInfo;
			// Only the shared singleton field is checked here. GetSmingResult stores its response
			// in this activity's field, so a null singleton value causes a fresh request on each
			// resume.
			if (mReturnUserInfo == null)
				GetSmingResult();
			else {
				// When cached info exists but has no name section, nothing is rendered and no
				// request is sent.
				if (mReturnUserInfo.getXmcs() != null)
					setData(mReturnUserInfo.getXmcs());
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Each field is built from the grid values and their paired element strings. Strings that pass
	 * through Html.fromHtml have their server markup rendered.
	 */
	public void setData(NameML nameML) {
		mNameML = nameML;
		// Each character of the name becomes one row of the generated table. kxbh and zywx are
		// indexed by the same position, so both arrays need at least as many entries as the name
		// has characters.
		char[] mChars = mName.toCharArray();
		int[] kxbh = mNameML.getKxbh();
		String[] zywx = mNameML.getZywx();
		// Each grid line has the form label:value(element). For example, a value of 13 with
		// element 火 shows as 天格:13(火).
		f_xmcs_txt_tg.setText("天格:" + mNameML.getT_g() + "("
				+ mNameML.getT_g_w() + ")");
		f_xmcs_txt_dg.setText("地格:" + mNameML.getD_g() + "("
				+ mNameML.getD_g_w() + ")");
		f_xmcs_txt_rg.setText("人格:" + mNameML.getR_g() + "("
				+ mNameML.getR_g_w() + ")");
		f_xmcs_txt_zg.setText("总格:" + mNameML.getZ_g() + "("
				+ mNameML.getZ_g_w() + ")");
		f_xmcs_txt_wg.setText("外格:" + mNameML.getW_g() + "("
				+ mNameML.getW_g_w() + ")");
		f_xmcs_txt_tgjx.setText("天格为" + mNameML.getT_g() + "的解析");
		// The leading empty string makes the concatenation produce a String even if the getter
		// returns a non-String value.
		f_xmcs_txt_tgjx_msg.setText(mNameML.getT_g_jx() + ""
				+ "("+mNameML.getT_g_jx_jx() + ")");
		f_xmcs_txt_tgjx_detail.setText(Html.fromHtml(mNameML.getT_g_xx()));

		f_xmcs_txt_rgjx.setText("人格为" + mNameML.getR_g() + "的解析");
		f_xmcs_txt_rgjx_msg.setText(mNameML.getR_g_jx() + ""
				+ "("+mNameML.getR_g_jx_jx() + ")");
		f_xmcs_txt_rgjx_detail.setText(Html.fromHtml(mNameML.getR_g_xx()));

		f_xmcs_txt_dgjx.setText("地格为" + mNameML.getD_g() + "的解析");
		f_xmcs_txt_dgjx_msg.setText(mNameML.getD_g_jx() + ""
				+ "("+mNameML.getD_g_jx_jx() + ")");
		f_xmcs_txt_dgjx_detail.setText(Html.fromHtml(mNameML.getD_g_xx()));

		f_xmcs_txt_zgjx.setText("总格为" + mNameML.getZ_g() + "的解析");
		f_xmcs_txt_zgjx_msg.setText(mNameML.getZ_g_jx() + ""
				+ "("+mNameML.getZ_g_jx_jx() + ")");
		f_xmcs_txt_zgjx_detail.setText(Html.fromHtml(mNameML.getZ_g_xx()));

		f_xmcs_txt_wgjx.setText("外格为" + mNameML.getW_g() + "的解析");
		f_xmcs_txt_wgjx_msg.setText(mNameML.getW_g_jx() + ""
				+ "("+mNameML.getW_g_jx_jx() + ")");
		f_xmcs_txt_wgjx_detail.setText(Html.fromHtml(mNameML.getW_g_xx()));

		// The three element strings are joined in heaven, person, earth order to form the
		// three-talent configuration.
		f_xmcs_txt_scpz.setText("您的姓名的三才配置为："
				+ mNameML.getT_g_w()+
				mNameML.getR_g_w()+
				mNameML.getD_g_w()+"。"
				+ "它具有如下数理诱惑力，据此会对人产生一定的影响。");
		// Concatenating the Spanned results into a String keeps the parsed text but drops any
		// styling from the markup.
		f_xmcs_txt_scpz_msg.setText(Html.fromHtml(mNameML.getSC_yy())
				+ "("+Html.fromHtml(mNameML.getSC_jx()) + ")");
		f_xmcs_txt_scpz_detail.setText(Html.fromHtml(mNameML.getSC_zl()));

		f_xmcs_txt_jcyx
				.setText(Html.fromHtml(mNameML.getSC_jcy()) + "(" + mNameML.getSC_jcy_jx() + ")");
		f_xmcs_txt_cgyx.setText(Html.fromHtml(mNameML.getSC_xgy()) + "("
				+ mNameML.getSC_xgy_jx() + ")");
		f_xmcs_txt_rjyx.setText(Html.fromHtml(mNameML.getSC_rjgx()) + "("
				+ mNameML.getSC_rjgx_jx() + ")");
		f_xmcs_txt_xgyx.setText(Html.fromHtml(mNameML.getSC_xg()));

		f_xmcs_txt_rgas.setText("人格" + mNameML.getR_g() + "有以下数理暗示");
		f_xmcs_txt_dgas.setText("地格" + mNameML.getD_g() + "有以下数理暗示");
		f_xmcs_txt_zgas.setText("总格" + mNameML.getZ_g() + "有以下数理暗示");
		f_xmcs_txt_wgas.setText("外格" + mNameML.getW_g() + "有以下数理暗示");

		f_xmcs_txt_rgas_msg.setText(Html.fromHtml(mNameML.getR_g_as()));
		f_xmcs_txt_dgas_msg.setText(Html.fromHtml(mNameML.getD_g_as()));
		f_xmcs_txt_zgas_msg.setText(Html.fromHtml(mNameML.getZ_g_as()));
		f_xmcs_txt_wgas_msg.setText(Html.fromHtml(mNameML.getW_g_as()));

		// Clearing first keeps repeated setData calls, one per resume, from stacking tables. It
		// also detaches every existing child, including the header.
		f_xmcs_lyt_names.removeAllViews();

		LinearLayout ll_main = new LinearLayout(this);
		// Each column is given weight 1.0 inside the horizontal row, so the five columns share the
		// row width equally.
		LinearLayout.LayoutParams ll_main_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_main.setLayoutParams(ll_main_param);
		ll_main.setOrientation(LinearLayout.HORIZONTAL);
		ll_main.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout ll_det = new LinearLayout(this);
		LinearLayout.LayoutParams ll_det_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_det.setLayoutParams(ll_det_param);
		ll_det.setOrientation(LinearLayout.VERTICAL);
		ll_det.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout ll_stroke = new LinearLayout(this);
		LinearLayout.LayoutParams ll_stroke_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_stroke.setLayoutParams(ll_stroke_param);
		ll_stroke.setOrientation(LinearLayout.VERTICAL);
		ll_stroke.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout ll_spell = new LinearLayout(this);
		LinearLayout.LayoutParams ll_spell_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_spell.setLayoutParams(ll_spell_param);
		ll_spell.setOrientation(LinearLayout.VERTICAL);
		ll_spell.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout ll_kxbh = new LinearLayout(this);
		LinearLayout.LayoutParams ll_kxbh_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_kxbh.setLayoutParams(ll_kxbh_param);
		ll_kxbh.setOrientation(LinearLayout.VERTICAL);
		ll_kxbh.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout ll_zywx = new LinearLayout(this);
		LinearLayout.LayoutParams ll_zywx_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_zywx.setLayoutParams(ll_zywx_param);
		ll_zywx.setOrientation(LinearLayout.VERTICAL);
		ll_zywx.setGravity(Gravity.CENTER_HORIZONTAL);
		// For a three-character name, each of the five vertical columns gets three centred text
		// views, so the columns line up row by row.
		for (int i = 0; i < mChars.length; i++) {
			TextView tv_det = new TextView(this);
			tv_det.setText(mChars[i] + "");
			tv_det.setTextSize(16);
			tv_det.setTextColor(Color.parseColor("#72706B"));
			LinearLayout.LayoutParams mPlayout = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_det.setLayoutParams(mPlayout);
			tv_det.setGravity(Gravity.CENTER_HORIZONTAL);
			ll_det.addView(tv_det);

			TextView tv_stroke = new TextView(this);
			// The second column shows the value HanziUtil.toLong returns for the single character.
			tv_stroke.setText(HanziUtil.toLong(mChars[i] + "") + "");
			tv_stroke.setTextSize(16);
			tv_stroke.setTextColor(Color.parseColor("#72706B"));
			LinearLayout.LayoutParams mPlayout_stroke = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_stroke.setLayoutParams(mPlayout_stroke);
			tv_stroke.setGravity(Gravity.CENTER_HORIZONTAL);
			ll_stroke.addView(tv_stroke);

			TextView tv_spell = new TextView(this);
			// The third column shows HanziUtil.converterToSpell's result for the character.
			tv_spell.setText(HanziUtil.converterToSpell(mChars[i] + "") + "");
			tv_spell.setTextSize(16);
			tv_spell.setTextColor(Color.parseColor("#72706B"));
			LinearLayout.LayoutParams mPlayout_spell = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_spell.setLayoutParams(mPlayout_spell);
			tv_spell.setGravity(Gravity.CENTER_HORIZONTAL);
			ll_spell.addView(tv_spell);

			TextView tv_kxbh = new TextView(this);
			// The fourth and fifth columns take the server-supplied kxbh and zywx entries at the
			// same index as the character.
			tv_kxbh.setText(kxbh[i] + "");
			tv_kxbh.setTextSize(16);
			tv_kxbh.setTextColor(Color.parseColor("#72706B"));
			LinearLayout.LayoutParams mPlayout_kxbh = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_kxbh.setLayoutParams(mPlayout_kxbh);
			tv_kxbh.setGravity(Gravity.CENTER_HORIZONTAL);
			ll_kxbh.addView(tv_kxbh);

			TextView tv_zywx = new TextView(this);
			tv_zywx.setText(zywx[i] + "");
			tv_zywx.setTextSize(16);
			tv_zywx.setTextColor(Color.parseColor("#72706B"));
			LinearLayout.LayoutParams mPlayout_zywx = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_zywx.setLayoutParams(mPlayout_zywx);
			tv_zywx.setGravity(Gravity.CENTER_HORIZONTAL);
			ll_zywx.addView(tv_zywx);
		}
		// The order of these calls fixes the left-to-right column order: character, toLong value,
		// spelling, kxbh, zywx.
		ll_main.addView(ll_det);
		ll_main.addView(ll_stroke);
		ll_main.addView(ll_spell);
		ll_main.addView(ll_kxbh);
		ll_main.addView(ll_zywx);
		// The header layout is added back ahead of the generated row, since removeAllViews cleared
		// it from the container.
		f_xmcs_lyt_names.addView(f_xmcs_lyt_names_c);
		f_xmcs_lyt_names.addView(ll_main);
	}

	@Override
	public void onClick(View v) {
		// Each tile starts a new ShareTask over ll_content with that tile's target constant. A
		// task instance is created per click, so each share runs its own execution.
		switch (v.getId()) {
		case R.id.rl_pyq:
			ShareTask pyq = new ShareTask(this,
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_pyq);
			pyq.execute("");
			break;
		case R.id.rl_qq:
			ShareTask qq = new ShareTask(this,
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qq);
			qq.execute("");
			break;
		case R.id.rl_qzone:
			ShareTask qz = new ShareTask(this,
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qzone);
			qz.execute("");
			break;
		case R.id.rl_weixin:
			ShareTask wx = new ShareTask(this,
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_weixin);
			wx.execute("");
			break;
		case R.id.rl_more:
			// Like the menu's share item, rl_more omits a target constant.
			ShareTask more = new ShareTask(this,
					ZFiveApplication.getInstance().shareStr, ll_content);
			more.execute("");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a JSON body with serviceid and appPage at the top level and a nested "user" object.
	 * Only year, month, day, hour, name and danfu (as "type") go into the user object. Results
	 * arrive through the callback, which calls setData.
	 */
	public void GetSmingResult() {
		JSONObject rootJsonObject = new JSONObject();
		JSONObject tempJsonObject = new JSONObject();
		try {
			rootJsonObject.put("serviceid", "getSmingResult");
			rootJsonObject.put("appPage", "com.torlevo.five");
			tempJsonObject.put("year", year);
			tempJsonObject.put("month", month);
			tempJsonObject.put("day", day);
			tempJsonObject.put("hour", hour);
			tempJsonObject.put("name", mName);
			tempJsonObject.put("type", danfu);
			rootJsonObject.put("user", tempJsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AppClient.getInstance().get(this, "http://203.0.113.10/suanming/sm/getSmingResult.action?",
				rootJsonObject, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress indicator stays up until onSuccess (with a non-null
						// response) or onFailure hides it.
						showProgress("大师分析中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							try {
								LogUtil.e("result", responseInfo.result);
								if (responseInfo.result != null) {
									// The response body is parsed into a ReturnUserInfo, and its
									// name section is rendered. Any parse or render exception is
									// caught and printed, so the screen keeps whatever it showed
									// before.
									mReturnUserInfo = HttpJsonAdapter
											.getInstance().get(
													responseInfo.result,
													ReturnUserInfo.class);
									setData(mReturnUserInfo.getXmcs());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							hideProgress();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Any transport failure gets the same toast, whatever the error.
						toast("施主，您的网没了");
						hideProgress();
					}
				}, null);
	}

	/**
	 * Requires the layout from setContentView. It binds every field and registers this activity as
	 * the click listener for the five share tiles, which onClick dispatches by view id.
	 */
	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		f_xmcs_lyt_names = (LinearLayout) findViewById(R.id.f_xmcs_lyt_names);
		f_xmcs_lyt_names_c = (LinearLayout) findViewById(R.id.f_xmcs_lyt_names_c);
		f_xmcs_txt_tg = (TextView) findViewById(R.id.f_xmcs_txt_tg);
		f_xmcs_txt_dg = (TextView) findViewById(R.id.f_xmcs_txt_dg);
		f_xmcs_txt_rg = (TextView) findViewById(R.id.f_xmcs_txt_rg);
		f_xmcs_txt_wg = (TextView) findViewById(R.id.f_xmcs_txt_wg);
		f_xmcs_txt_zg = (TextView) findViewById(R.id.f_xmcs_txt_zg);
		f_xmcs_txt_tgjx = (TextView) findViewById(R.id.f_xmcs_txt_tgjx);
		f_xmcs_txt_tgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_tgjx_msg);
		f_xmcs_txt_tgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_tgjx_detail);
		f_xmcs_txt_rgjx = (TextView) findViewById(R.id.f_xmcs_txt_rgjx);
		f_xmcs_txt_rgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_rgjx_msg);
		f_xmcs_txt_rgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_rgjx_detail);
		f_xmcs_txt_dgjx = (TextView) findViewById(R.id.f_xmcs_txt_dgjx);
		f_xmcs_txt_dgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_dgjx_msg);
		f_xmcs_txt_dgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_dgjx_detail);
		f_xmcs_txt_zgjx = (TextView) findViewById(R.id.f_xmcs_txt_zgjx);
		f_xmcs_txt_zgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_zgjx_msg);
		f_xmcs_txt_zgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_zgjx_detail);
		f_xmcs_txt_wgjx = (TextView) findViewById(R.id.f_xmcs_txt_wgjx);
		f_xmcs_txt_wgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_wgjx_msg);
		f_xmcs_txt_wgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_wgjx_detail);
		f_xmcs_txt_scpz = (TextView) findViewById(R.id.f_xmcs_txt_scpz);
		f_xmcs_txt_scpz_msg = (TextView) findViewById(R.id.f_xmcs_txt_scpz_msg);
		f_xmcs_txt_scpz_detail = (TextView) findViewById(R.id.f_xmcs_txt_scpz_detail);
		f_xmcs_txt_jcyx = (TextView) findViewById(R.id.f_xmcs_txt_jcyx);
		f_xmcs_txt_cgyx = (TextView) findViewById(R.id.f_xmcs_txt_cgyx);
		f_xmcs_txt_rjyx = (TextView) findViewById(R.id.f_xmcs_txt_rjyx);
		f_xmcs_txt_xgyx = (TextView) findViewById(R.id.f_xmcs_txt_xgyx);
		f_xmcs_txt_rgas = (TextView) findViewById(R.id.f_xmcs_txt_rgas);
		f_xmcs_txt_dgas = (TextView) findViewById(R.id.f_xmcs_txt_dgas);
		f_xmcs_txt_zgas = (TextView) findViewById(R.id.f_xmcs_txt_zgas);
		f_xmcs_txt_wgas = (TextView) findViewById(R.id.f_xmcs_txt_wgas);
		f_xmcs_txt_rgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_rgas_msg);
		f_xmcs_txt_dgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_dgas_msg);
		f_xmcs_txt_zgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_zgas_msg);
		f_xmcs_txt_wgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_wgas_msg);
		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}
}
