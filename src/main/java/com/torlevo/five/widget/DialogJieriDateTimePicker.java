/*
 * Shows a dialog with year, month, day and hour wheels for picking a date in the solar calendar
 * (type 0) or the lunar calendar (type 1), and reports the choice through OnDateTimeSetListener.
 * The constructor stores the start values and calls MyDateTimePickerDialog, which sizes the
 * window, wires the buttons, fills the wheels through setData and adds listeners that rebuild the
 * day wheel when the year or month changes. The curr_* fields and type are shared state: the
 * wheels are read back into them on confirm, or when btn1/btn2 switch calendars, and the date is
 * converted through luozhuangLunar. isLeapMonth decides whether the leap-month checkbox is shown.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.torlevo.five.R;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.ui.BaseDialog;
import com.torlevo.five.widget.wheelview.NumericWheelAdapter;
import com.torlevo.five.widget.wheelview.OnWheelChangedListener;
import com.torlevo.five.widget.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DialogJieriDateTimePicker extends BaseDialog implements android.view.View.OnClickListener{

	/**
	 * Static, so it is shared by all instances: MyDateTimePickerDialog writes it and
	 * adjustFontSize reads it, which gives the width seen by the most recently built dialog.
	 */
	private static int screen_w;
	/**
	 * The year wheel's item index i stands for year i + START_YEAR, so index 5 is 2015.
	 */
	private int START_YEAR = 2010, END_YEAR = 2050;
	private Activity mActivity;
	private Button btn1;
	private Button btn2;
	private Button cancel;
	private Button sure;
	
	WheelView wv_year;
	WheelView wv_month;
	WheelView wv_day;
	WheelView wv_hours;
	
	private CheckBox cb;
	/**
	 * Months with 31 days. They are matched against String.valueOf(month), so the entries must
	 * stay unpadded.
	 */
	String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = { "4", "6", "9", "11" };
	
	List<String> list_big;
	List<String> list_little;
	private int type=0;//0 公历 1 农历
	private OnDateTimeSetListener mCallBack;
	
	private int curr_year;
	private int curr_month;
	private int curr_day;
	private int curr_hour;
	/**
	 * Only set when the user confirms or switches from lunar to solar, and only true if the
	 * checkbox is both checked and visible.
	 */
	private boolean leapMonthFlag;//闰月
	
	public interface OnDateTimeSetListener {

		public void onDateTimeSet(int type, int year, int month, int day, int hour, boolean leapMonthFlag);
	}

	/**
	 * 
	 * @param context
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param mytype 0 公历 1 农历
	 * @param callBack
	 */
	public DialogJieriDateTimePicker(Activity context, int year, int month, int day,int hour,int mytype,
			OnDateTimeSetListener callBack) {
		super(context, R.style.dialogAnim);
		curr_year = year;
		curr_month = month;
		curr_day = day;
		curr_hour = hour;
		type = mytype;
		// curr_* and type must be assigned before this call, because setData and isLeapMonth read
		// them.
		MyDateTimePickerDialog(context,START_YEAR,END_YEAR ,callBack);
	}
	
	public void MyDateTimePickerDialog(Activity activity,int startyear,int endyear,OnDateTimeSetListener callBack) {
		mActivity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.time_layout);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕分辨率
		// Must be set before adjustFontSize is called further down, since that method reads only
		// this field.
		screen_w = dm.widthPixels;
		lp.gravity = Gravity.CENTER;
		lp.x = 0;
		lp.y = dm.heightPixels - lp.height;
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.dialogAnim);
		// Only in portrait are the params set to the full screen width and wrap-content height.
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // portrait
			lp.width = screen_w; // 设置宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		setCanceledOnTouchOutside(true);
		
		cb = (CheckBox) findViewById(R.id.cb);
		sure = (Button) findViewById(R.id.sure);
		cancel = (Button) findViewById(R.id.cancel);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		btn1 = (Button)findViewById(R.id.btn1);
		btn2 = (Button)findViewById(R.id.btn2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn1.setSelected(true);
		btn2.setSelected(false);
		
		START_YEAR=startyear;
		END_YEAR=endyear;
		// Replaces the default selection above so the highlighted tab matches the calendar type
		// passed in.
		if (type == 0) {
			btn1.setSelected(true);
			btn2.setSelected(false);
		} else {
			btn1.setSelected(false);
			btn2.setSelected(true);
		}
		// Needs cb, which is looked up above; it hides or shows the leap checkbox for the starting
		// date.
		isLeapMonth();
		
		// These lists must exist before setData, which uses them to count solar days.
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
		
		setData(type);
		
		mCallBack = callBack;

		int textSize = adjustFontSize(dialogWindow.getWindowManager());
		// The wheels only exist after setData has run, so the text size can only be applied here.
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		
		
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Turns the wheel index into a year, e.g. newValue 13 gives 2023. The day wheel is
				// then rebuilt: lunar months take their length from ZCore.getLunarMonthDays, and
				// solar February gets 29 days in 2024 but 28 in 2100, because 2100 is divisible by
				// 100 but not by 400.
				curr_year = newValue + START_YEAR;
				if (type ==1) {
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year,(wv_month.getCurrentItem() + 1)), "day",type));
				} else {
					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",type));
					} else if(list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))){
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",type));
					}else {
						if((curr_year % 4 == 0 && curr_year % 100 != 0) || curr_year % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day",type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day",type));
					}
				}
				// The leap month depends on the year, so the checkbox must be re-evaluated.
				isLeapMonth();
			}
		};
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel index is 0-based, so index 1 is February.
				curr_month = newValue + 1;
				if (type == 1) {
					
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year, curr_month), "day",type));
					
				} else {
					if (list_big.contains(String.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",type));
					} else if (list_little
							.contains(String.valueOf(curr_month))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",type));
					} else {
						if ((curr_year % 4 == 0 && curr_year % 100 != 0)
								|| curr_year % 400 == 0)
							wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day",type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day",type));
					}
				}
				// The checkbox shows only when the chosen month equals the year's leap month, so
				// it is re-checked here.
				isLeapMonth();
			}
		};
		
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
	}

	/**
	 * 设置年月日时滚轮的数据
	 * 
	 * @param type
	 */
	void setData(int type) {
		// Looks the wheels up again and rebuilds every adapter from the curr_* fields, so callers
		// must update those fields first. The year and hour adapters always get type 0.
		wv_year = (WheelView) findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "year",0));// 设置“年”的显示数据
		wv_year.setCyclic(true);
		wv_year.setLabel("");
		// Index is year minus START_YEAR, so 2020 maps to 10.
		wv_year.setCurrentItem(curr_year - START_YEAR);
		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "month",type));// 设置“月”的显示数据
		wv_month.setCyclic(true);
		wv_month.setLabel("");
		wv_month.setCurrentItem(curr_month - 1);
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		if (type == 1) {
			wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year, curr_month), "day",type));
		} else {
			if (list_big.contains(String.valueOf(curr_month))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day",type));
			} else if (list_little.contains(String.valueOf(curr_month))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day",type));
			} else { // 闰年
				if ((curr_year % 4 == 0 && curr_year % 100 != 0)
						|| curr_year % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day",type));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day",type));
			}
		}
		wv_day.setLabel("");
		// Days are 1-based, so day 1 is index 0. Hours start at 0, so the hour is used directly as
		// the index.
		wv_day.setCurrentItem(curr_day - 1);
		wv_hours = (WheelView) findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "hour",0));// 设置“时”的显示数据
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(curr_hour);
	}
	
	// 按屏幕宽度选择滚轮字号
	public static int adjustFontSize(WindowManager windowManager) {
		// Steps on the pixel width, e.g. a width of 720 gives 33 and 1080 gives 45.
		if (screen_w <= 240) {
			return 10;
		} else if (screen_w <= 320) {
			return 14;
		} else if (screen_w <= 480) {
			return 24;
		} else if (screen_w <= 540) {
			return 26;
		} else if (screen_w <= 800) {
			return 33;
		} else {
			return 45;
		}
	}
	
	/**
	 * The checkbox is visible only in lunar mode when getLunarLeapMonth returns a nonzero month
	 * equal to curr_month, e.g. 4 and 4. A result of 0 always hides it.
	 */
	public void isLeapMonth(){
		if (type == 1) {
			// 判断闰月
			int lunar_month = luozhuangLunar.getLunarLeapMonth(curr_year);
			if (lunar_month == 0) {
				cb.setVisibility(View.GONE);
			} else {
				if (lunar_month == curr_month) {
					cb.setVisibility(View.VISIBLE);
				} else {
					cb.setVisibility(View.GONE);
				}
			}
		}else{
			cb.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.sure:
			// A box left checked from an earlier leap month is ignored once it has been hidden.
			if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
				leapMonthFlag = true;
			} else {
				leapMonthFlag = false;
			}
			// Day and hour are not tracked by any listener, so all four wheels are read here
			// before the callback.
			curr_year = wv_year.getCurrentItem() + START_YEAR;
			curr_month = wv_month.getCurrentItem() + 1;
			curr_day = wv_day.getCurrentItem() + 1;
			curr_hour = wv_hours.getCurrentItem();
			if (mCallBack != null) {
				mCallBack.onDateTimeSet(type, curr_year, curr_month, curr_day, curr_hour,leapMonthFlag);
			}
			dismiss();
			break;
		case R.id.btn1:
			
			// Converts only when leaving lunar mode. If solar mode is already selected, the wheels
			// are simply rebuilt from curr_*.
			if (btn2.isSelected()) {
				
				if (cb.isChecked() && cb.getVisibility() == View.VISIBLE) {
					leapMonthFlag = true;
				} else {
					leapMonthFlag = false;
				}
				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();
				
				// If the conversion throws, break leaves the tabs and wheels as they were,
				// although curr_* now hold the lunar values read from the wheels.
				try {
					Calendar result = luozhuangLunar.lunarToSolar(curr_year, curr_month, curr_day, leapMonthFlag);
					curr_year = result.get(Calendar.YEAR);
					// Calendar.MONTH is 0-based, so 1 is added.
					curr_month = result.get(Calendar.MONTH) + 1;
					curr_day = result.get(Calendar.DAY_OF_MONTH); 
				} catch (Exception e) {
					break;
				}
				
			}
			btn1.setSelected(true);
			btn2.setSelected(false);
			type= 0;
			// A solar date has no leap month, so the checkbox is hidden.
			cb.setVisibility(View.GONE);
			setData(type);
			break;
		case R.id.btn2:
			if (btn1.isSelected()) {
				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();
				
				int[] lunarDate = null;
				try {
					StringBuilder sb = new StringBuilder();
					sb.append(curr_year).append("");
					// Year, then the month padded to two digits, then the day; 2023, 3, 15 becomes
					// "20230315".
					sb.append((curr_month < 10 ? "0" + curr_month : curr_month)).append(curr_day);
					lunarDate = luozhuangLunar.solarToLunar2(sb.toString());
				} catch (Exception e) {
					// On failure the dialog stays in solar mode with its wheels unchanged.
					e.printStackTrace();
					break;
				}
				// Elements 0 to 2 are the lunar year, month and day. Element 3 equal to 1 marks a
				// leap month, which is carried into the checkbox.
				curr_year = lunarDate[0];
				curr_month = lunarDate[1];
				curr_day = lunarDate[2];
				cb.setChecked(lunarDate[3] == 1);
			}
			btn1.setSelected(false);
			btn2.setSelected(true);
			type= 1;
			// Runs after type and curr_* hold the converted date, so the checkbox visibility
			// matches the new lunar month.
			isLeapMonth();
			setData(type);
			break;
		}
	}

	
}
