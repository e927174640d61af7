/*
 * A dialog that lets the user pick a year, month, day and hour on four scrolling wheels, in either
 * solar mode (type 0) or lunar mode (type 1). Both constructors store the starting values and then
 * call MyDateTimePickerDialog, which sets up the window and buttons, fills the wheels through
 * setData and attaches listeners. Those listeners rebuild the day wheel whenever the year or month
 * changes. The two mode buttons convert the shown date between the calendars before refilling the
 * wheels. The confirm button reads the wheels and reports the choice through
 * OnDateTimeSetListener.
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

public class DialogMyDateTimePicker extends BaseDialog implements View.OnClickListener
{
	/**
	 * Static, so every instance shares it and each new dialog overwrites it; adjustFontSize reads
	 * it.
	 */
	private static int screen_w;
	private Activity mActivity;
	private int END_YEAR = 2028;
	private int START_YEAR = 1936;
	
	private CheckBox cb;
	private Button sure, cancel;
	private Button btn1, btn2;
	
	private OnDateTimeSetListener mCallBack;
	WheelView wv_year;
	WheelView wv_month;
	WheelView wv_day;
	WheelView wv_hours;
	
	private Calendar mCalendar;
	
	/**
	 * Month numbers kept as strings, so checks compare String.valueOf(month) against these lists.
	 */
	String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = { "4", "6", "9", "11" };
	
	List<String> list_big;
	List<String> list_little;
	/**
	 * Only true when the leap checkbox is both checked and visible; set just before converting or
	 * confirming.
	 */
	private boolean leapMonthFlag; // 判断是否是闰月
	
	/**
	 * Uses the default year range 1936 to 2028. The field initializers run before this body, so
	 * the defaults are already in place when passed on.
	 */
	public DialogMyDateTimePicker(Activity activity, int year, int month, int day,
			int hour, int type, OnDateTimeSetListener callback)
	{
		super(activity, R.style.dialogAnim);
		curr_year = year;
		curr_month = month;
		curr_day = day;
		curr_hour = hour;
		this.type = type;
		MyDateTimePickerDialog(activity, START_YEAR, END_YEAR, callback);
	}
	
	/**
	 * Same as the first constructor, but the caller chooses the range of the year wheel.
	 */
	public DialogMyDateTimePicker(Activity activity, int year, int month, int day,
			int hour, int type, int start_year, int end_year, OnDateTimeSetListener callback)
	{
		super(activity, R.style.dialogAnim);
		curr_year = year;
		curr_month = month;
		curr_day = day;
		curr_hour = hour;
		this.type = type; 
		MyDateTimePickerDialog(activity, start_year, end_year, callback);
	}
	
	
	
	/**
	 * Expects curr_* and type to be set already, as both constructors do before calling it.
	 */
	public void MyDateTimePickerDialog(Activity activity, int start_year, int end_year,
			OnDateTimeSetListener callback)
	{
		mActivity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.time_layout);
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;// 得到屏幕的像素宽度
		
		lp.gravity = Gravity.CENTER; // 中间显示
		lp.x = 0;
		// Computed from lp.height before the portrait branch changes the height.
		lp.y = dm.heightPixels - lp.height;
		mWindow.setAttributes(lp);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			lp.width = screen_w; // 宽度充满屏幕
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度包裹内容
		}
		
		setCanceledOnTouchOutside(true);
		
		cb = (CheckBox) findViewById(R.id.cb);
		sure = (Button) findViewById(R.id.sure);
		cancel = (Button) findViewById(R.id.cancel);
		
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		btn1.setSelected(true);
		btn2.setSelected(false);
		
		// Must be set before setData, which uses START_YEAR both for the year adapter and for the
		// wheel offset.
		START_YEAR = start_year;
		END_YEAR = end_year;
		
		if (type == 0)
		{
			btn1.setSelected(true);
			btn2.setSelected(false);
		} else
		{
			btn1.setSelected(false);
			btn2.setSelected(true);
		}
		// cb is already found above, so this can safely hide or show it.
		isLeapMonth(); 
		// These lists must exist before setData, which checks them to size the day wheel.
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
		
		this.setData(type);
		
		mCallBack = callback;
		
		// Depends on screen_w, which was set above from the display width.
		int ret = adjustFontSize(mWindow.getWindowManager());
		
		wv_day.TEXT_SIZE = ret;
		wv_hours.TEXT_SIZE = ret;
		wv_month.TEXT_SIZE = ret;
		wv_year.TEXT_SIZE = ret;
		
		OnWheelChangedListener listener = new OnWheelChangedListener()
		{
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// The wheel index is an offset from START_YEAR; with the default range, index 50
				// gives 1986.
				curr_year = newValue + START_YEAR;
				// type here is the dialog field, so this follows the current mode after the mode
				// buttons are pressed.
				if (type == 1)
				{
					// In lunar mode the day count comes from ZCore for the new year and the month
					// currently on the wheel.
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year,
							wv_month.getCurrentItem() + 1), "day", type));
				} else
				{
					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
					{
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day", type));
					} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
					{
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day", type));
					} else
					{
						
						// Gregorian leap rule: 2000 gives 29 days, while 1900 (divisible by 100
						// but not 400) gives 28.
						if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
								|| (curr_year % 400 == 0))
							wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day", type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day", type));
					}
				}
				
				// A year change can move the lunar leap month, so the checkbox visibility is
				// checked again.
				isLeapMonth();
			}
		};
		wv_year.addChangingListener(listener);
		
		OnWheelChangedListener listener_month = new OnWheelChangedListener()
		{
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// Wheel indices start at 0, so index 0 is month 1.
				curr_month = newValue + 1;
				if (type == 1)
				{
					wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year,
							curr_month), "day", type));
				} else
				{
					if (list_big.contains(String.valueOf(curr_month)))
					{
						wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day", type));
					} else if (list_little.contains(String.valueOf(curr_month)))
					{
						wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day", type));
					} else
					{
						if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
								|| (curr_year % 400 == 0))
							wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day", type));
						else
							wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day", type));
					}
				}
				
				isLeapMonth();
			}
		};
		wv_month.addChangingListener(listener_month);
	}
	
	/**
	 * Called once at setup and again on each mode switch. The views found are the same ones the
	 * listeners were attached to, so the listeners keep working after the adapters are replaced.
	 */
	void setData(int type)
	{
		
		wv_year = (WheelView) findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR,
				"year", 0);
		wv_year.setAdapter(numericWheelAdapter1);
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("");// 添加文字
		// For example, 1990 with START_YEAR 1936 puts the wheel on index 54.
		wv_year.setCurrentItem(curr_year - START_YEAR);
		
		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "month", type));
		wv_month.setCyclic(true);
		wv_month.setLabel("");
		wv_month.setCurrentItem(curr_month - 1);
		
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (this.type == 1)
		{
			wv_day.setAdapter(new NumericWheelAdapter(1, ZCore.getLunarMonthDays(curr_year,
					curr_month), "day", this.type));
		} else
		{
			if (list_big.contains(String.valueOf(curr_month)))
			{
				wv_day.setAdapter(new NumericWheelAdapter(1, 31, "day", type));
			} else if (list_little.contains(String.valueOf(curr_month)))
			{
				wv_day.setAdapter(new NumericWheelAdapter(1, 30, "day", type));
			} else
			{
				// 闰年
				if (((curr_year % 4 == 0) && (curr_year % 100 != 0)) || (curr_year % 400 == 0))
					wv_day.setAdapter(new NumericWheelAdapter(1, 29, "day", this.type));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28, "day", this.type));
			}
		}
		wv_day.setLabel("");
		// Assumes curr_day fits the adapter just built; the day is 1-based and the index is
		// 0-based.
		wv_day.setCurrentItem(curr_day - 1);
		
		wv_hours = (WheelView) findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23, "hour", 0);
		
		wv_hours.setAdapter(numericWheelAdapter3);
		wv_hours.setCyclic(true);
		// The hour wheel covers 0 to 23, so the index equals the hour.
		wv_hours.setCurrentItem(curr_hour);
	}
	
	/**
	 * Picks a text size from width bands of the shared screen_w rather than from the argument. For
	 * example, a width of 720 falls in the band up to 800 and gives 33.
	 */
	public static int adjustFontSize(WindowManager windowManager)
	{
		int screenSize = 0;
		if (screen_w <= 240) // 240X320 ldpi
		{
			screenSize = 10;
		} else if (screen_w <= 320) // 320X480 mdpi
		{
			screenSize = 14;
		} else if (screen_w <= 480) // 480X800 hdpi xhdpi
		{
			screenSize = 24;
		} else if (screen_w <= 540) // 540X960 qhd
		{
			screenSize = 26;
		} else if (screen_w <= 800) // 720X1280）
		{
			screenSize = 33;
		} else
		{
			screenSize = 45;
		}
		
		return screenSize;
	}
	
	public interface OnDateTimeSetListener
	{
		/**
		 * month is 1-based; isLeapMonth is true only when the leap checkbox was visible and
		 * checked.
		 */
		void onDateTimeSet(int type, int year, int month, int day, int hour,
				boolean isLeapMonth);
	}
	
	/**
	 * The leap checkbox shows only in lunar mode, and only when the year's lunar leap month (0
	 * meaning none) equals curr_month.
	 */
	public void isLeapMonth()
	{
		if (type == 1)
		{
			int lunarLeapMonth = luozhuangLunar.getLunarLeapMonth(curr_year);
			if (lunarLeapMonth == 0)
			{
				cb.setVisibility(View.GONE);
			} else if (lunarLeapMonth == curr_month)
			{
				cb.setVisibility(View.VISIBLE);
			} else
			{
				cb.setVisibility(View.GONE);
			}
		} else
		{
			cb.setVisibility(View.GONE);
		}
	}
	
	private int curr_year, curr_month, curr_day, curr_hour;
	private int type = 0;
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn1:
				// Converts only when leaving lunar mode; if the dialog is already solar, it simply
				// refills the wheels.
				if (btn2.isSelected())
				{
					// 转为阳历
					// 数据转化
					if (cb.isChecked() && cb.getVisibility() == View.VISIBLE)
					{
						leapMonthFlag = true;
					} else
					{
						leapMonthFlag = false;
					}
					curr_year = wv_year.getCurrentItem() + START_YEAR;
					curr_month = wv_month.getCurrentItem() + 1;
					curr_day = wv_day.getCurrentItem() + 1;
					curr_hour = wv_hours.getCurrentItem();
					
					try
					{
						
						// If conversion throws, the method returns early, leaving the mode,
						// buttons and wheels as they were.
						Calendar solar = luozhuangLunar.lunarToSolar(curr_year, curr_month,
								curr_day, leapMonthFlag);
						
						curr_year = solar.get(Calendar.YEAR);
						curr_month = solar.get(Calendar.MONTH) + 1;
						curr_day = solar.get(Calendar.DAY_OF_MONTH);
						
					} catch (Exception e)
					{
						return;
					}
				}
				// curr_hour is kept as read, because only the date is converted.
				btn1.setSelected(true);
				btn2.setSelected(false);
				type = 0;
				cb.setVisibility(View.GONE);
				this.setData(type);
				
				break;
			case R.id.btn2:
				int[] lunar = null;
				// Converts only when leaving solar mode.
				if (btn1.isSelected())
				{
					// 转为农历
					curr_year = wv_year.getCurrentItem() + START_YEAR;
					curr_month = wv_month.getCurrentItem() + 1;
					curr_day = wv_day.getCurrentItem() + 1;
					curr_hour = wv_hours.getCurrentItem();
					
					try
					{
						// Builds a date string from year, month padded to two digits and day, and
						// reads the result as year, month, day and a leap indicator.
						lunar = luozhuangLunar.solarToLunar2(curr_year + ""
								+ (curr_month < 10 ? ("0" + curr_month) : curr_month) + curr_day);
					} catch (Exception e)
					{
						e.printStackTrace();
						return;
					}
					curr_year = lunar[0];
					curr_month = lunar[1];
					curr_day = lunar[2];
					// Index 3 equal to 1 marks the converted month as a leap month, so the
					// checkbox starts checked.
					cb.setChecked(lunar[3] == 1);
					
				}
				btn1.setSelected(false);
				btn2.setSelected(true);
				type = 1;
				// Runs before setData so the checkbox reflects the converted year and month.
				isLeapMonth();
				this.setData(type);
				
				break;
			case R.id.sure:
				if (cb.isChecked() && cb.getVisibility() == View.VISIBLE)
				{
					leapMonthFlag = true;
				} else
				{
					leapMonthFlag = false;
				}
				// Values come from the wheels, not from curr_*, so scrolling done since the last
				// listener call is included.
				curr_year = wv_year.getCurrentItem() + START_YEAR;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();
				if (mCallBack != null)
					this.mCallBack.onDateTimeSet(type, curr_year, curr_month, curr_day, curr_hour,
							leapMonthFlag);
				// The dialog closes even when no callback was given.
				dismiss();
				break;
			case R.id.cancel:
				dismiss();
				break;
			
		}
	}
}
