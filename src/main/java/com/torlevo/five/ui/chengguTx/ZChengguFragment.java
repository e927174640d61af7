/*
 * Collects a birth year, month, day and hour from four spinners, with a radio pair choosing lunar
 * or solar dates, and opens ZChengguResult when the circle image is tapped. The spinner listeners
 * keep the latest picks in the year, month, day and time fields, which a background thread later
 * reads. A tap spins the circle, waits two seconds, converts the lunar date to solar when
 * radioButton01 is checked, then passes all four values as strings. onResume stops the spin and
 * clears the circle's selected state.
 */
package com.torlevo.five.ui.chengguTx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.ui.BaseFragment;

import java.math.BigDecimal;
import java.util.Calendar;

public class ZChengguFragment extends BaseFragment {
	private Spinner yearsp;
	private Spinner monthsp;
	private Spinner daysp;
	private Spinner timesp;
	private RadioGroup radioGroup01;
	private RadioButton radioButton01;
	private RadioButton radioButton02;

	private String year;
	private String month;
	private String day;
	private String time;
	View currentView;
	private ImageView mcircle;
	Animation mRotateAnim;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.chengguactivity;
		mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
		mRotateAnim.setInterpolator(new LinearInterpolator());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The spinner, radio and circle fields used below are assigned only in initView, so they
		// must be set before the listeners are attached here.
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		if (mRotateAnim == null) {
			mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
			mRotateAnim.setInterpolator(new LinearInterpolator());
		}

		// Starting values, used until a spinner reports a selection; the time string is kept
		// exactly as the spinner item text.
		year = "1942";
		month = "1";
		day = "1";
		time = "子时 23:00--1:00";

		yearsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				year = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		monthsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				month = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		daysp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				day = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		timesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				time = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		mcircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selected state plus the rotation give visual feedback; onResume undoes both when
				// the fragment is shown again.
				mcircle.setSelected(true);
				mcircle.setAnimation(mRotateAnim);
				mRotateAnim.startNow();
				((ViewGroup)mcircle.getParent()).invalidate();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The two-second pause lets the rotation play before the result screen
							// opens; an interrupt only logs and then carries on.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The lunar branch converts first and always returns, so the solar code
						// below runs only when radioButton01 is unchecked.
						if (radioButton01.isChecked()){
							try {
								Calendar calendar;
								String year0;
								String month0;
								String day0;
								// 将农历转换成公历
								calendar = luozhuangLunar.lunarToSolar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), false);
								year0 = "" + calendar.get(Calendar.YEAR);
								// Calendar.MONTH is zero-based, so one is added, e.g. MONTH 0
								// becomes "1".
								month0 = "" + (calendar.get(Calendar.MONTH) + 1);
								day0 = "" + calendar.get(Calendar.DATE);

								Intent intent0 = new Intent();
								Bundle bundle0 = new Bundle();
								bundle0.putString("year", year0);
								bundle0.putString("month", month0);
								bundle0.putString("day", day0);
								bundle0.putString("time", time);
								intent0.putExtras(bundle0);
								if(getActivity()!=null){
									intent0.setClass(getActivity(), ZChengguResult.class);
									startActivity(intent0);
								}
							} catch (Exception e) {
								return;
							}
							return;
						}
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("year", ""+year);
						bundle.putString("month", ""+month);
						bundle.putString("day", ""+day);
						bundle.putString("time", time);
						intent.putExtras(bundle);
						// getActivity() is null once the fragment is detached during the pause, in
						// which case nothing is started.
						if(getActivity()!=null){
							intent.setClass(getActivity(), ZChengguResult.class);
							startActivity(intent);
						}
					}}).start();
			}
		});
		
		return currentView;
	}

	/**
	 * Rounds to one decimal place, half up, via BigDecimal: 3.14159 gives 3.1 and 2.25, exact in
	 * binary, gives 2.3.
	 */
	public double Number2(double f) {
		double result;
		// 保留1位小数
		BigDecimal b = new BigDecimal(f);
		result = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		long x = Double.doubleToLongBits(result);
		return result;
	}
	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		
		// Removing the animation and cancelling it stops the spin begun by a tap, so the circle is
		// at rest after returning from the result.
		mcircle.setAnimation(null);
		if(mRotateAnim!=null){
			mRotateAnim.cancel();
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mcircle.setSelected(false);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping these references lets the view and animation be released; onCreateView reloads
		// the animation when it is null.
		mRotateAnim = null;
		mcircle = null;
	}
	@Override
	protected void initView(View dv) {
		// The ad container must exist in the layout, as it is cast to LinearLayout.
		ZFiveApplication.getInstance().showWPadview(getActivity(), (LinearLayout)dv.findViewById(R.id.AdLinearLayout));
		mcircle = (ImageView)dv.findViewById(R.id.mcircle);
		yearsp = (Spinner) dv.findViewById(R.id.yearsp);
		monthsp = (Spinner) dv.findViewById(R.id.monthsp);
		daysp = (Spinner) dv.findViewById(R.id.daysp);
		timesp = (Spinner) dv.findViewById(R.id.timesp);
		radioButton01 = (RadioButton) dv.findViewById(R.id.radioButton01);
		radioButton02 = (RadioButton) dv.findViewById(R.id.radioButton02);
		radioGroup01 = (RadioGroup) dv.findViewById(R.id.radioGroup01);
		radioGroup01
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Switching calendar type swaps the day list, lunar days from R.array.day0
						// and solar days from R.array.day; a cleared group hits default and keeps
						// the current list.
						switch (group.getCheckedRadioButtonId()) {
							case R.id.radioButton01:
								// 农历日期列表
								ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item,
										getResources().getStringArray(R.array.day0));

								adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								// Setting a new adapter leaves the day field holding the old pick
								// until the spinner reports a selection from the new list.
								daysp.setAdapter(adapter0);
								break;
							case R.id.radioButton02:
								// 公历日期列表
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item,
										getResources().getStringArray(R.array.day));

								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								daysp.setAdapter(adapter);
								break;
							default:
								break;
						}
					}
				});
	}

}
