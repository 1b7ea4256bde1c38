/*
 * Holds one configuration row of type, version, mode, year and two state markers. Each has a
 * direct accessor pair, and no field is derived from another.
 */
package com.ralnebex.model;

public class ExamTblDataCfg {
	private int typeExam;        //考试类别
	private int verValue;        //最近更新的版本号
	private int examMode;        //考试模式
	private String year;        //年份
	/**
	 * The setter accepts any int; only 0 and 1 carry the meaning noted beside the field.
	 */
	private int update_state = 0;   //是否有更新，0-无更新，1-有更新
	private boolean isNew = false;  //是否是新建标题
	
	public int getTypeExam() {
		return typeExam;
	}
	public void setTypeExam(int typeExam) {
		this.typeExam = typeExam;
	}
	public int getVerValue() {
		return verValue;
	}
	public void setVerValue(int verValue) {
		this.verValue = verValue;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getUpdate_state() {
		return update_state;
	}
	public void setUpdate_state(int update_state) {
		this.update_state = update_state;
	}
	/**
	 * A getter named isNew paired with setNew gives JavaBeans introspection the boolean property
	 * name "new", not "isNew".
	 */
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public int getExamMode() {
		return examMode;
	}
	public void setExamMode(int examMode) {
		this.examMode = examMode;
	}
	
	

}
