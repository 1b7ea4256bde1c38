/*
 * Holds one row of test history: id, display and parent type names, two type codes, date, right,
 * wrong and total counts, a rate, a trend value, simulation year, result, test type and a per-tag
 * ID list. Nothing is computed, so the total and rate are not derived from the right and wrong
 * counts and must be set along with them. Static codes name three grouping modes, three row trends
 * and two collection tables, each numbered from 1.
 */
package com.ralnebex.model;

import java.util.ArrayList;

public class TestRecordInfo {
	
	private int id;				//ID
	/**
	 * Zero marks an invalid type id here, while ExamType_Info uses -1 as its invalid marker.
	 */
	public static int INVALID_TYPE_ID = 0;
	//分组显示：-----------------
	//类型,界面显示的类型  
	private String examType;
	//父类型
	private String examType2;
	private int type1;
	private int type2;

	private String date;	
	/**
	 * The counts start at 0, and iAllCount is not kept equal to right plus wrong: setting 7 right
	 * and 3 wrong leaves it at 0 until it is set to 10.
	 */
	private int iRightCount = 0;
	private int iWrongCount = 0;
	private int iAllCount = 0;//总个数
	private int iRate = 0;
	private int iTread = 0;
	private String simuYearDate;
	private int testResult;
	
	private int testType;
	//明细列表。分类,按标签存放做题结果
	private ArrayList<Integer> examID_List;
	//做题分组
	public static int GROUP_WITH_TYPE  = 1;
	/**
	 * These codes are static but not final, so they are not compile-time constants and cannot
	 * serve as switch case labels; reassigning one changes it for every user.
	 */
	public static int GROUP_WITH_DAY   = 2;
	public static int GROUP_WITH_WRONG = 3;
	//每行的状态
	public static int TREAD_LINE = 1;
	/**
	 * The row trend codes run from 1 to 3, while iTread starts at 0, outside this set.
	 */
	public static int TREAD_UP   = 2;
	public static int TREAD_DOWN = 3;
	//取得类型
	public static int COLLECT_TBL_SELECT   = 1;
	/**
	 * The collection table kinds number 1 and 2 and follow the same static, non-final pattern.
	 */
	public static int COLLECT_TBL_QUESTION = 2;

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this record.
	 */
	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}
	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
	public int getTestType() {
		return testType;
	}
	public void setTestType(int testType) {
		this.testType = testType;
	}
	public String getSimuYearDate() {
		return simuYearDate;
	}
	public void setSimuYearDate(String simuYearDate) {
		this.simuYearDate = simuYearDate;
	}
	public int getiTread() {
		return iTread;
	}
	public void setiTread(int iTread) {
		this.iTread = iTread;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getExamType() {
		return examType;
	}
	public void setExamType(String examType) {
		this.examType = examType;
	}
	public int getiRightCount() {
		return iRightCount;
	}
	public void setiRightCount(int iRightCount) {
		this.iRightCount = iRightCount;
	}
	public int getiWrongCount() {
		return iWrongCount;
	}
	public void setiWrongCount(int iWrongCount) {
		this.iWrongCount = iWrongCount;
	}
	public int getiRate() {
		return iRate;
	}
	public void setiRate(int iRate) {
		this.iRate = iRate;
	}
	public int getiAllCount() {
		return iAllCount;
	}
	public void setiAllCount(int iAllCount) {
		this.iAllCount = iAllCount;
	}
	public String getExamType2() {
		return examType2;
	}
	public void setExamType2(String examType2) {
		this.examType2 = examType2;
	}
	public int getType1() {
		return type1;
	}
	public void setType1(int type1) {
		this.type1 = type1;
	}
	public int getType2() {
		return type2;
	}
	public void setType2(int type2) {
		this.type2 = type2;
	}
	public int getTestResult() {
		return testResult;
	}
	public void setTestResult(int testResult) {
		this.testResult = testResult;
	}
	
}
