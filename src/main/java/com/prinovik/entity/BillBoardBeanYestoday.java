/*
 * Keeps nickName, number, own and record as strings and carries them through a Parcel. Each field
 * is written in writeToParcel and read back in the protected constructor in the same order, so a
 * round trip through CREATOR rebuilds the same set of values, null ones included.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BillBoardBeanYestoday implements Parcelable {

    private String nickName;
    private String number;
    private String own;
    private String record;

    public BillBoardBeanYestoday() {
    }

    /**
     * Parcel data is positional: the four reads must follow the order of the four writes in
     * writeToParcel, or values land in the wrong fields.
     */
    protected BillBoardBeanYestoday(Parcel in) {
        nickName = in.readString();
        number = in.readString();
        own = in.readString();
        record = in.readString();
    }

    public static final Creator<BillBoardBeanYestoday> CREATOR = new Creator<BillBoardBeanYestoday>() {
        @Override
        public BillBoardBeanYestoday createFromParcel(Parcel in) {
            return new BillBoardBeanYestoday(in);
        }

        @Override
        public BillBoardBeanYestoday[] newArray(int size) {
            return new BillBoardBeanYestoday[size];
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, so nothing is lost when the object is rebuilt from this parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(number);
        dest.writeString(own);
        dest.writeString(record);
    }
}
