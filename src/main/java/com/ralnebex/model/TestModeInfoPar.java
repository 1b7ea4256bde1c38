/*
 * A Parcelable carrier for the settings of one practice session: mode, date, problem type as an
 * id, a string and two sub-codes, result, simulation year, test type, two wrong-question switches,
 * a simulation position and a list of IDs. writeToParcel writes thirteen values, and
 * createFromParcel reads them back in exactly the same order. Adding, removing or moving a field
 * in one method but not the other shifts every later read. Getters and setters read and write
 * fields directly, and the position setter is private.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TestModeInfoPar implements Parcelable{
	/**
	 * Mode, result, test type and both switches start at 0, while probType and simuSelectPos start
	 * at -1.
	 */
	private int testMode = 0;     //当前模式
	private String strTestDate;   //当前日期
	private int probType  = -1;   //当前类型
	//主要参数:类型+日期+考试成绩+阅读情况
	private String probType_str;  //当前类型
	private int probType1;		  //当前类型
	private int probType2;		  //当前类型
	private int testResult = 0;	  //当前结果
	private String strSimuYear;   //模拟的年份类型
	private int testType = 0;     //软考/PMP等类型
	/**
	 * The switches are plain ints, so callers choose their on and off values.
	 */
	private int wrongSwitchOn = 0;//开启做错题模式
	private int wrongSwitchOn_show = 0;//开启看错题模式
	/**
	 * Because the setter is private, code outside this class sees either the -1 default or the
	 * value read from a parcel.
	 */
	private int simuSelectPos = -1;
	//相应标签栏的ID
	private ArrayList<Integer> examID_List;
	
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(testMode);
		dest.writeString(strTestDate);
		dest.writeInt(probType);
		dest.writeString(probType_str);
		dest.writeInt(probType1);
		dest.writeInt(probType2);
		dest.writeInt(testResult);
		dest.writeString(strSimuYear);
		dest.writeInt(testType);
		dest.writeInt(wrongSwitchOn);
		dest.writeInt(wrongSwitchOn_show);
		dest.writeInt(simuSelectPos);
		// A null list is written as a length of -1, which readList treats as no elements, so it
		// arrives as an empty list rather than null.
		dest.writeList(examID_List); 
	}

	public static final Parcelable.Creator<TestModeInfoPar> CREATOR = new Parcelable.Creator<TestModeInfoPar>() {
		public TestModeInfoPar createFromParcel(Parcel in) {
			TestModeInfoPar modeInfo = new TestModeInfoPar();
			modeInfo.testMode    =in.readInt();
			modeInfo.strTestDate =in.readString();
			
			modeInfo.probType    =in.readInt();
			modeInfo.probType_str=in.readString();
			
			modeInfo.probType1   =in.readInt();
			modeInfo.probType2   =in.readInt();
			modeInfo.testResult  =in.readInt();
			
			modeInfo.strSimuYear =in.readString();
			modeInfo.testType    =in.readInt();
			modeInfo.wrongSwitchOn =in.readInt();
			modeInfo.wrongSwitchOn_show =in.readInt();
			modeInfo.simuSelectPos        =in.readInt();
			// readList appends into an existing list, so a fresh list must be created first.
			modeInfo.examID_List    = new ArrayList<Integer>();
			// The Integer class loader is passed so the boxed elements can be unparcelled.
			in.readList(modeInfo.examID_List, Integer.class.getClassLoader());	
			return modeInfo;
			
		}

		public TestModeInfoPar[] newArray(int size) {
			return new TestModeInfoPar[size];
		}
	};
	
	public int getWrongSwitchOn() {
		return wrongSwitchOn;
	}

	public void setWrongSwitchOn(int wrongSwitchOn) {
		this.wrongSwitchOn = wrongSwitchOn;
	}

	public int getTestMode() {
		return testMode;
	}
	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}
	public String getStrTestDate() {
		return strTestDate;
	}
	public void setStrTestDate(String strTestDate) {
		this.strTestDate = strTestDate;
	}
	public int getProbType() {
		return probType;
	}
	public void setProbType(int probType) {
		this.probType = probType;
	}
	public String getProbType_str() {
		return probType_str;
	}
	public void setProbType_str(String probType_str) {
		this.probType_str = probType_str;
	}
	public int getTestResult() {
		return testResult;
	}
	public void setTestResult(int testResult) {
		this.testResult = testResult;
	}
	public String getStrSimuYear() {
		return strSimuYear;
	}
	public void setStrSimuYear(String strSimuYear) {
		this.strSimuYear = strSimuYear;
	}
	public int getTestType() {
		return testType;
	}
	public void setTestType(int testType) {
		this.testType = testType;
	}
	public int getProbType1() {
		return probType1;
	}
	public void setProbType1(int probType1) {
		this.probType1 = probType1;
	}
	public int getProbType2() {
		return probType2;
	}
	public void setProbType2(int probType2) {
		this.probType2 = probType2;
	}
	public ArrayList<Integer> getExamID_List() {
		return examID_List;
	}
	public void setExamID_List(ArrayList<Integer> examID_List) {
		this.examID_List = examID_List;
	}
	public int getWrongSwitchOn_show() {
		return wrongSwitchOn_show;
	}
	public void setWrongSwitchOn_show(int wrongSwitchOn_show) {
		this.wrongSwitchOn_show = wrongSwitchOn_show;
	}
	public int getSimuSelectPos() {
		return simuSelectPos;
	}
	private void setSimuSelectPos(int simuSelectPos) {
		this.simuSelectPos = simuSelectPos;
	}
}
