/*
 * Lets the user compose and submit a vote with a title, details, an end time and up to twelve
 * options. onCreate binds the views, and tapping the time label opens a date-time picker whose
 * callback onDateTimeSet fills str_time. The menu's share item reads every field, validates them,
 * collects the options into onos and hands everything to InsertVote. InsertVote sends a JSON
 * request and, on success, sets result code -1 and finishes. Leaving by the home button or the
 * back key sets result code -100 instead.
 */
package com.torlevo.five.ui.wish.Vote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 发起投票
 */
@SuppressLint("NewApi")
public class AddVoteActivity extends BaseActivity implements View.OnClickListener,
		DialogMyDateTimePicker.OnDateTimeSetListener {
	

	private EmojiEditText et_content;
	private EditText et_title,et_vote1,et_vote2,et_vote3,et_vote4,et_vote5,et_vote6,et_vote7,et_vote8;
	private EditText et_vote9,et_vote10,et_vote11,et_vote12;
	private TextView  tv_time;
	/**
	 * Refreshed in onResume, so it holds the current login id before any menu tap can submit.
	 */
	private int loginId;

	/**
	 * str_time is written only by onDateTimeSet and is reset to empty when the picked time is
	 * rejected, so the empty check on submit blocks sending without an accepted end time.
	 */
	private String str_content = "",str_time="",str_title="",str_vote1="",str_vote10="",
			str_vote11="",str_vote12="",str_vote2="",str_vote3="",str_vote4="",str_vote5="",
			str_vote6="",str_vote7="",str_vote8="",str_vote9="";

	/**
	 * Option texts in submit order; cleared on each submit that passes the first two option
	 * checks, so repeated taps do not pile up duplicates.
	 */
	ArrayList<String> onos = new ArrayList<String>();

	BaseRespBean mBaseRespBean;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votedialog);
		setToolbar("发布投票");
		et_content = (EmojiEditText) findViewById(R.id.et_content);
		et_title=(EditText) findViewById(R.id.et_title);
		et_vote1=(EditText) findViewById(R.id.et_vote1);
		et_vote2=(EditText) findViewById(R.id.et_vote2);
		et_vote3=(EditText) findViewById(R.id.et_vote3);
		et_vote4=(EditText) findViewById(R.id.et_vote4);
		et_vote5=(EditText) findViewById(R.id.et_vote5);
		et_vote6=(EditText) findViewById(R.id.et_vote6);
		et_vote7=(EditText) findViewById(R.id.et_vote7);
		et_vote8=(EditText) findViewById(R.id.et_vote8);
		et_vote9=(EditText) findViewById(R.id.et_vote9);
		et_vote10=(EditText) findViewById(R.id.et_vote10);
		et_vote11=(EditText) findViewById(R.id.et_vote11);
		et_vote12=(EditText) findViewById(R.id.et_vote12);
		tv_time=(TextView) findViewById(R.id.tv_time);

		// Only the time label gets a click listener, which makes the picker the only way to set
		// the end time.
		tv_time.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();

		// Home gives the same result code and finish as the back key in onKeyDown.
		if (id == android.R.id.home) {
			setResult(-100, new Intent());
			finish();
		} else if (id == R.id.share) {
			// Every field is re-read on each tap, so edits made after a failed attempt are picked
			// up.
			str_title = et_title.getText().toString().trim();
			str_content = et_content.getText().toString().trim();
			str_vote1 = et_vote1.getText().toString().trim();
			str_vote2 = et_vote2.getText().toString().trim();
			str_vote3 = et_vote3.getText().toString().trim();
			str_vote4 = et_vote4.getText().toString().trim();
			str_vote5 = et_vote5.getText().toString().trim();
			str_vote6 = et_vote6.getText().toString().trim();
			str_vote7 = et_vote7.getText().toString().trim();
			str_vote8 = et_vote8.getText().toString().trim();
			str_vote9 = et_vote9.getText().toString().trim();
			str_vote10 = et_vote10.getText().toString().trim();
			str_vote11 = et_vote11.getText().toString().trim();
			str_vote12 = et_vote12.getText().toString().trim();
			
			// Checks run in order: title, details, end time, option 1, option 2. The first empty
			// one shows a toast and returns true without sending.
			if (str_title.equals("")) {
				toast("请输入投票标题");
				return result;
			}
			if (str_content.equals("")) {
				toast("请输入投票详情");
				return result;
			}
			if (str_time.equals("")) {
				toast("请输入投票结束时间");
				return result;
			}
			
			if (str_vote1.equals("")) {
				toast("请输入投票选项1");
				return result;
			} else if (str_vote2.equals("")) {
				toast("请输入投票选项2");
				return result;
			} else {
				onos.clear();
				onos.add(str_vote1);
				onos.add(str_vote2);
			}

			// Options 3 to 12 are added only when non-empty, so gaps are skipped and order is
			// kept; filling options 1, 2 and 5 gives a list of three.
			if (!str_vote3.equals(""))
				onos.add(str_vote3);
			if (!str_vote4.equals(""))
				onos.add(str_vote4);
			if (!str_vote5.equals(""))
				onos.add(str_vote5);
			if (!str_vote6.equals(""))
				onos.add(str_vote6);
			if (!str_vote7.equals(""))
				onos.add(str_vote7);
			if (!str_vote8.equals(""))
				onos.add(str_vote8);
			if (!str_vote9.equals(""))
				onos.add(str_vote9);
			if (!str_vote10.equals(""))
				onos.add(str_vote10);
			if (!str_vote11.equals(""))
				onos.add(str_vote11);
			if (!str_vote12.equals(""))
				onos.add(str_vote12);

			InsertVote(str_title,str_content, loginId, str_time,onos);
		}
		// Both the home and share branches also fall through to the superclass handler.
		result = super.onOptionsItemSelected(item);
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginId = ZFiveApplication.getInstance().getLoginId(this);
	}

	/**
	 * Builds the body with fields serviceid, title, content, uid and closeTime, plus dataList.
	 * Counter i numbers options from 1 while sum is the 0-based array slot; items A, B, C give
	 * [{ono:1,content:A},{ono:2,content:B},{ono:3,content:C}].
	 */
	private void InsertVote(String title,String content,int userid,String endTime,
			ArrayList<String> items) {

		JSONObject jsonObject=new JSONObject();
		JSONObject  obj=null;
		JSONArray  array=new JSONArray();
		int i=0;
		int sum=0;
		
		try {
			jsonObject.put("serviceid", "AddVote");
			jsonObject.put("title", title);
			jsonObject.put("content", content);
			jsonObject.put("uid", userid);
			jsonObject.put("closeTime", endTime);
			// options are numbered from 1
			for (String result : items) {
				i = i + 1;
				obj = new JSONObject();
				obj.put("ono", i);
				obj.put("content", result);
				array.put(sum, obj);
				sum++;
			}
			jsonObject.put("dataList", array);
		} catch (JSONException e1) {
			// The request below is still sent, carrying whatever fields were put before the
			// exception.
			e1.printStackTrace();
		}

		AppClient.getInstance().get(
				AddVoteActivity.this,
				"http://203.0.113.10/YQKJ/News/AddVote.action?",
				jsonObject,new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						showProgress("");
					}
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						hideProgress();
						// Progress is already hidden; a finishing activity or a null response
						// stops processing here.
						if (AddVoteActivity.this == null
								|| AddVoteActivity.this.isFinishing()
								|| responseInfo == null){
							return;
						}
						LogUtil.e("result", responseInfo.result);
						try {
							mBaseRespBean = HttpJsonAdapter.getInstance()
									.get(responseInfo.result,
											BaseRespBean.class);

							if (mBaseRespBean == null) {
								toast("数据解析错误");
							} else {
								// On success, when isPonit_add is true an event is posted and the
								// server message is shown, otherwise a fixed success toast
								// appears. Either way result -1 is set and the screen closes. On
								// failure the server message is shown and the screen stays open
								// for another try.
								if (mBaseRespBean.isResult()) {
									if (mBaseRespBean.isPonit_add()) {
										EventBus.getDefault().post(
												new UserInfoSucess(null));
										toast(mBaseRespBean.getMsg());
									} else {
										toast("发起投票成功");
									}
									setResult(-1, new Intent());
									finish();
								} else {
									toast(mBaseRespBean.getMsg());
								}
							}
						} catch (BizException e) {
							// A parse error is only printed; no toast appears and the screen stays
							// open.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						hideProgress();
						toast(msg);
					}
				}, null);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_time:
			// The picker opens at the current date and hour with minute 0; Calendar months start
			// at 0, hence the +1.
			Calendar c = Calendar.getInstance();
			DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(this, 
					c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1),
					c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), 0, this);

			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key.
		if (event.getKeyCode() == 4) {
			setResult(-100, new Intent());
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in an empty layout after the superclass teardown.
		setContentView(R.layout.view_null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onDateTimeSet(int ncalendar, int year, int month,
			int dayOfMonth, int hour, boolean isLeap) {

		String str_year = year + "";
		String str_month = month + "";
		String str_day = dayOfMonth + "";
		// a lunar date is converted to the solar calendar
		if (ncalendar != 0) {
			Calendar solar;
			try {
				solar = luozhuangLunar.lunarToSolar(year, month, dayOfMonth,
						isLeap);
			} catch (Exception e) {
				return;
			}

			str_year = solar.get(Calendar.YEAR) + "";
			str_month = (solar.get(Calendar.MONTH) + 1) + "";
			str_day = solar.get(Calendar.DAY_OF_MONTH) + "";
		}
		// No zero padding: month 3, day 7, hour 9 yields "-3-7 9:00" after the year.
		str_time = str_year + "-" + str_month + "-" + str_day + " " + hour + ":" + "00";
		// When compare_date returns true the time is cleared and the must-be-after-now toast
		// shows; otherwise the label shows the solar-calendar time.
		if(TimeUtil.compare_date(str_time)){
			str_time="";
			toast("投票结束时间必须在当前时间之后");
		}else
			tv_time.setText("公历：" + str_time);
	}

}
