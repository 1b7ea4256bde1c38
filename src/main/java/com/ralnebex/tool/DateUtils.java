package com.ralnebex.tool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * SimpleDateFormat is not thread-safe, and these shared instances and the public static fields
	 * are reused by every caller.
	 */
	private  static SimpleDateFormat chineseDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
	private  static SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	
    public static Calendar calendar = null;
    public static DateFormat dateFormat = null;

	// 无参数，返回yyyy-MM-dd格式的字符串
	public static String getCurrentDayStr() {
		return simpleDateFormat.format(new Date());
	}
	
	/**
	 * 字符串转化成指定格式的日期
	 * @param strDate 日期的字符串表现   
	 * @param strFormat 日期的格式字符串表现 如:"yyyy-MM-dd"
	 * @return Date
	 */		
	public static Date getDateByStrFormat(String strDate, String strFormat) {
		Date date = null;
		
		if(strDate == null || strFormat == null)
			return  date;
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat);
    	try {
			date = simpleDateFormat.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
		
	}	
	/* 日期相减获得天数（含首尾两天）
	 * @param   datebegin  ,dateend 
	 * @return    long 
	 */
	public static long getDisDays(String datebegin, String dateend) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long disdays = 0;
		try {
			Date dateBegin = sdf.parse(datebegin);
			Date dateEnd = sdf.parse(dateend);
			// Counts both end days: equal dates give 1, consecutive dates give 2. Any parse
			// failure returns 0. Integer division on millis truncates across a daylight saving
			// shift.
			disdays = (dateEnd.getTime() - dateBegin.getTime()) / (24 * 60 * 60 * 1000)+1;
		} 
		catch (Exception e) {
		}
		return disdays;
	}
	
	
	/**
	 * Calendar类
	 * @param date 日期
	 * @param day 天数
	 * @return Date
	 */		
	public static Date addDate(Date date, int day) {
		// Overwrites the shared static calendar on every call.
		calendar = Calendar.getInstance();
		long time = getMillis(date);
		// The 24L literal forces long math so large day counts do not overflow int.
		long addTime = day * 24L * 3600 * 1000;
		time += addTime;
		calendar.setTimeInMillis(time);
		return calendar.getTime();
	}
	/**
	 * 取得日期毫秒数
	 * @param date 日期
	 * @return long
	 */
	public static long getMillis(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}
	/**
	 * 相差天数
	 * @param dateBeg 开始日期
	 * @param dateEnd 结束日期
	 * @return int
	 */
	public static int diffDate(Date dateBeg, Date dateEnd) {
		// Truncates toward zero, so a partial day counts as 0 and reversed dates give a negative
		// result.
		return (int) ((getMillis(dateEnd) - getMillis(dateBeg)) / (24 * 3600 * 1000));
	}
	
	/**
	 * 时间格式转换，取日期  yyyy-MM-dd
	 * 默认格式：yyyy-MM-dd 12:00:00
	 * @param date  默认格式：yyyy-MM-dd 12:00:00
	 * @return yyyy-MM-dd
	 */
	public static final String formatToDate(String date){
		if(date == null){
			return "";
		}
		
		// Keeps only the part before the first space, then turns "/" into "-", e.g. "2020/01/02
		// 12:00:00" becomes "2020-01-02".
		int endIndx = date.indexOf(" ");
		if(endIndx > 0){
			date = date.substring(0, endIndx);
		}
		date = date.replaceAll("/", "-");
		return date;
	}
	
	/**
     * 将日期转换成字符格式
     * 
     * @param date
     *            日期对象
     * @param dateFormatStr
     *            日期格式
     * @return 日期字符串
     */
    public static String format(Date date, String dateFormatStr) {
        String retVal = "";
        
        if (date == null)
        	return retVal;
        
        try {
            // An invalid pattern throws and is swallowed, returning "".
            dateFormat = new SimpleDateFormat(dateFormatStr);
            retVal = dateFormat.format(date);
        } catch (Exception e) {
            // dateFormatStr has mistake.
        }
        
        return retVal;
    }
}
