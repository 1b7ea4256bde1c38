/*
 * Carries one answer record's counts across Android Parcels. writeToParcel emits the exam type,
 * id, right count, wrong count, rate and id list in a fixed order, and CREATOR reads them back in
 * that same order into a fresh instance. A second constructor copies the scalar fields from a
 * TestRecordInfo, so one record can be passed between components.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 每一条答题记录模块
 */
public class TestRecordPar implements Parcelable{

    /**
     * Rebuilds instances for the Parcel system. Its reads must stay in exactly the order of
     * writeToParcel, or values land in the wrong fields.
     */
    public static final Creator<TestRecordPar> CREATOR =
            new Creator<TestRecordPar>() {
                @Override
                public TestRecordPar[] newArray(int size) {
                    return new TestRecordPar[size];
                }

                @Override
                public TestRecordPar createFromParcel(Parcel source) {
                    TestRecordPar poiInfo = new TestRecordPar();
                    poiInfo.setExamType(source.readString());
                    poiInfo.setId(source.readInt());
                    poiInfo.setiRightCount(source.readInt());
                    poiInfo.setiWrongCount(source.readInt());
                    poiInfo.setiRate(source.readInt());
                    // A new list is made before readList fills it, so a deserialized record never
                    // has a null examID_List, even when the sender's list was empty.
                    poiInfo.examID_List = new ArrayList<Integer>();
                    source.readList(poiInfo.examID_List, Integer.class.getClassLoader());
                    return poiInfo;
                }
            };

    public TestRecordPar(){
    }

    /**
     * Copies only the five scalar fields, so examID_List stays null until setExamID_List is
     * called.
     */
    public TestRecordPar(TestRecordInfo poiInfo) {
        setExamType(poiInfo.getExamType());
        setId(poiInfo.getId());
        setiRightCount(poiInfo.getiRightCount());
        setiWrongCount(poiInfo.getiWrongCount());
        setiRate(poiInfo.getiRate());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(examType);
        dest.writeInt(id);
        dest.writeInt(iRightCount);
        dest.writeInt(iWrongCount);
        dest.writeInt(iRate);
        // Written last to match CREATOR, which reads the list after the string and the four ints.
        dest.writeList(examID_List);
    }

    private int id;// TestRecord的id ，第几条答题记录
    private String examType;
    private int iRightCount;
    private int iWrongCount;
    private int iRate;
    private ArrayList<Integer> examID_List;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public ArrayList<Integer> getExamID_List() {
        return examID_List;
    }

    public void setExamID_List(ArrayList<Integer> examID_List) {
        this.examID_List = examID_List;
    }
}
