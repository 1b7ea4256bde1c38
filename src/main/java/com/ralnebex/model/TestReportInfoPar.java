/*
 * Carries one exam report across Android Parcels: a date string, the practice mode, a list-size
 * count, a score, a user-cancel flag and the nested TestRecordPar entries. writeToParcel and
 * CREATOR must keep the same field order. The nested list depends on TestRecordPar being
 * Parcelable itself.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取考试报告的数据的
 */
public class TestReportInfoPar implements Parcelable {

	public static final Creator<TestReportInfoPar> CREATOR = new Creator<TestReportInfoPar>() {
		@Override
		public TestReportInfoPar createFromParcel(Parcel in) {
			TestReportInfoPar modeInfo = new TestReportInfoPar();
			modeInfo.setStrDate(in.readString());
			modeInfo.setTestMode(in.readInt());
			modeInfo.setListSize(in.readInt());
			modeInfo.setiRate(in.readInt());
			modeInfo.setIsUserCanceled(in.readInt());
			modeInfo.testRecordList = new ArrayList<TestRecordPar>();
			// Passing TestRecordPar's class loader lets readList find TestRecordPar.CREATOR and
			// rebuild each entry. The list is created first, so it is never null after reading.
			in.readList(modeInfo.testRecordList, TestRecordPar.class
					.getClassLoader());
			return modeInfo;
		}

		@Override
		public TestReportInfoPar[] newArray(int size) {
			return new TestReportInfoPar[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strDate);// 日期
		dest.writeInt(testMode);// 模式类型：顺序练习、随机练习、章节练习、智能练习等（2）
		// listSize is stored as its own value and is not derived from testRecordList, so the two
		// can differ.
		dest.writeInt(listSize);// 试题列表的内容个数
		dest.writeInt(iRate);// 打分
		// Kept as an int rather than a boolean, so callers decide which values mean cancelled.
		dest.writeInt(isUserCanceled);// 是否是用户备放弃的
		dest.writeList(testRecordList);
	}

	private String strDate;// 日期
	private int testMode;// 模式类型：顺序练习、随机练习、章节练习、智能练习等（2）
	private int listSize;// 试题列表的内容个数
	private int iRate;// 打分
	private int isUserCanceled;// 是否是用户备放弃的
	private ArrayList<TestRecordPar> testRecordList;// 关于模式列表的相关内容

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public ArrayList<TestRecordPar> getTestRecordList() {
		return testRecordList;
	}

	public void setTestRecordList(ArrayList<TestRecordPar> testRecordList) {
		this.testRecordList = testRecordList;
	}

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public int getIsUserCanceled() {
		return isUserCanceled;
	}

	public void setIsUserCanceled(int isUserCanceled) {
		this.isUserCanceled = isUserCanceled;
	}

	public int getiRate() {
		return iRate;
	}

	public void setiRate(int iRate) {
		this.iRate = iRate;
	}
}
