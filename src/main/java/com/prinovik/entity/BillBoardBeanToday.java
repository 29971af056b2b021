/*
 * Holds four strings, nickName, number, own and record, and makes them a Parcelable. writeToParcel
 * writes all four and the protected Parcel constructor reads them back in the same order, so a
 * copy made through CREATOR matches the original, nulls included, since writeString and readString
 * carry null.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BillBoardBeanToday implements Parcelable {

    private String nickName;
    private String number;
    private String own;
    private String record;

    public BillBoardBeanToday() {
    }

    /**
     * Protected so outside code builds instances through CREATOR or the no-argument constructor;
     * the read order must stay the same as in writeToParcel.
     */
    protected BillBoardBeanToday(Parcel in) {
        nickName = in.readString();
        number = in.readString();
        own = in.readString();
        record = in.readString();
    }

    public static final Creator<BillBoardBeanToday> CREATOR = new Creator<BillBoardBeanToday>() {
        @Override
        public BillBoardBeanToday createFromParcel(Parcel in) {
            return new BillBoardBeanToday(in);
        }

        @Override
        public BillBoardBeanToday[] newArray(int size) {
            return new BillBoardBeanToday[size];
        }
    };

    public String getNickName() {
        return nickName;
    }

    public String getNumber() {
        return number;
    }

    public String getOwn() {
        return own;
    }

    public String getRecord() {
        return record;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /**
     * 0 means the parcel holds no file descriptors, only the four strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(number);
        dest.writeString(own);
        dest.writeString(record);
    }
}
