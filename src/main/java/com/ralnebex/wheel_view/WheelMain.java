/*
 * Drives three NumberPickers for year, month and day, and keeps the day picker's upper bound equal
 * to the length of the selected month. The year and month pickers share one listener that
 * recomputes the day range. setTime recomputes it between setting the month and setting the day.
 */
package com.ralnebex.wheel_view;

import android.view.View;
import android.widget.NumberPicker;

import com.ralnebex.itdb.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮（布局 select_date 中的 NumberPicker）。setTime 的月份从 0 开始，
 * getTime 返回 "yyyy-MM-dd"。
 */
public class WheelMain {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	public int screenheight;

	private final NumberPicker wv_year;
	private final NumberPicker wv_month;
	private final NumberPicker wv_day;

	public WheelMain(View view) {
		wv_year = (NumberPicker) view.findViewById(R.id.wheel_year);
		wv_month = (NumberPicker) view.findViewById(R.id.wheel_month);
		wv_day = (NumberPicker) view.findViewById(R.id.wheel_day);
		wv_year.setMinValue(START_YEAR);
		wv_year.setMaxValue(END_YEAR);
		wv_month.setMinValue(1);
		wv_month.setMaxValue(12);
		wv_day.setMinValue(1);
		NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		wv_year.setOnValueChangedListener(fixDays);
		wv_month.setOnValueChangedListener(fixDays);
		// Sets the first day maximum before any user change.
		updateDayRange();
	}

	/** 日的上限随年月变化（闰年二月 29 天） */
	private void updateDayRange() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Calendar months start at 0 while the month picker shows 1 to 12, hence the minus one.
		// Month 2 of a leap year gives 29, and of other years 28.
		cal.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** @param month 从 0 开始（Calendar.MONTH） */
	public void setTime(int year, int month, int day) {
		wv_year.setValue(year);
		wv_month.setValue(month + 1);
		// Updating the range before the day is set lets day 31 survive a switch into a 31-day
		// month. If the old maximum were still 28, NumberPicker.setValue would clamp 31 down to
		// 28.
		updateDayRange();
		wv_day.setValue(day);
	}

	public String getTime() {
		// Zero-padded with the 1-based month, e.g. 1990, 3 and 5 become 1990-03-05.
		return String.format("%04d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
	}
}
