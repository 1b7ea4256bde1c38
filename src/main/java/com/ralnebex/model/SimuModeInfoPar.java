/*
 * A Parcelable carrier for a simulation session: year, test type, mode, a length, the exam type
 * and one answer array. Exam type 12 selects simuResultArray_pmp (200 slots by default) and any
 * other value selects simuResultArray (75 slots by default), both when parcelling and in the array
 * getter and setter. writeToParcel and createFromParcel must handle the same fields in the same
 * order. The length and exam type come before the array because they decide whether an array
 * follows and which one.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimuModeInfoPar implements Parcelable{
	private String strSimuYear;
	private int testType;
	private int testMode;
	/**
	 * For parcelling only its sign matters: above 0 means an array follows, and that array is
	 * written whole whatever this number says.
	 */
	int simuArrarLen;//模拟大小
	int currExamType;//软考、PMP等
	/**
	 * These are default sizes; the setter can swap in an array of any length.
	 */
	private int[] simuResultArray = new int[75];//模拟答案
	private int[] simuResultArray_pmp = new int[200];//模拟答案PMP
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strSimuYear);
		dest.writeInt(testType);
		dest.writeInt(testMode);
		dest.writeInt(simuArrarLen);
		dest.writeInt(currExamType);
		// With a length of 0 or less no array is written, and the reader skips it on the same
		// test, so both arrays keep their defaults after unparcelling.
		if(simuArrarLen > 0){
			//类型12使用PMP答案数组
			if(12 == currExamType){
				dest.writeIntArray(simuResultArray_pmp);
			}else{
				dest.writeIntArray(simuResultArray);
			}
		}
		
	}

	public static final Parcelable.Creator<SimuModeInfoPar> CREATOR = new Parcelable.Creator<SimuModeInfoPar>() {
		public SimuModeInfoPar createFromParcel(Parcel in) {
			SimuModeInfoPar modeInfo = new SimuModeInfoPar();
			modeInfo.strSimuYear =in.readString();
			modeInfo.testType     =in.readInt();
			modeInfo.testMode     =in.readInt();
			modeInfo.simuArrarLen =in.readInt();
			modeInfo.currExamType =in.readInt();
            //读取数组
			if(modeInfo.simuArrarLen > 0){
				if(12 == modeInfo.currExamType){
					// Parcel.readIntArray fills the existing array and throws if its length
					// differs from the written one, so an array survives the round trip only at
					// 200 slots for type 12 or 75 otherwise; for example, a 100-slot array set for
					// type 12 fails on read.
					in.readIntArray(modeInfo.simuResultArray_pmp);
				}else{
					in.readIntArray(modeInfo.simuResultArray);
				}				
			}				
			return modeInfo;
			
		}

		public SimuModeInfoPar[] newArray(int size) {
			return new SimuModeInfoPar[size];
		}
	};
	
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
	/**
	 * The choice depends on the argument, not on the stored currExamType, so
	 * getSimuResultArray(12) returns simuResultArray_pmp even when currExamType is 3.
	 */
	public int[] getSimuResultArray(int currExamType) {
		if(12 == currExamType) {
			return simuResultArray_pmp;
		}
		return simuResultArray;
	}
	/**
	 * Stores the given array reference in the slot chosen by the argument and leaves the other
	 * array as it was.
	 */
	public void setSimuResultArray(int[] simuResultArray, int currExamType) {
		if(12 == currExamType) {
			this.simuResultArray_pmp = simuResultArray;
		}else{
			this.simuResultArray = simuResultArray;	
		}
		
	}
	public int getSimuArrarLen() {
		return simuArrarLen;
	}
	public void setSimuArrarLen(int simuArrarLen) {
		this.simuArrarLen = simuArrarLen;
	}
	public int getCurrExamType() {
		return currExamType;
	}
	public void setCurrExamType(int currExamType) {
		this.currExamType = currExamType;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}
	
}
