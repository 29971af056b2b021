/*
 * Holds one list entry as eleven String fields and lets Android pass it between components through
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. A Parcel has no field names, so any
 * mismatch silently shifts values into the wrong fields, and a new field must be added at the same
 * position in both methods.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

//28列表实体
public class TwoEightListItem implements Parcelable {
    /**
     * Every field is a String, including seconds, the num fields and doing, so numeric and flag
     * values are kept as text and any parsing is left to the reader.
     */
    String luckNO;
    String cDate;
    String luckState;
    String seconds;
    String insertD;
    String winD;
    String luckNum;
    String num1;
    String num2;
    String num3;

    String doing;//是否正在进行 true 为正在 进行

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public String getDoing() {
        return doing;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getLuckNum() {
        return luckNum;
    }

    public void setLuckNum(String luckNum) {
        this.luckNum = luckNum;
    }

    public String getLuckNO() {
        return luckNO;
    }

    public void setLuckNO(String luckNO) {
        this.luckNO = luckNO;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getLuckState() {
        return luckState;
    }

    public void setLuckState(String luckState) {
        this.luckState = luckState;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getInsertD() {
        return insertD;
    }

    public void setInsertD(String insertD) {
        this.insertD = insertD;
    }

    public String getWinD() {
        return winD;
    }

    public void setWinD(String winD) {
        this.winD = winD;
    }

    /**
     * Leaves every field null; writeString accepts null and readString gives it back as null, so a
     * partly filled item still round-trips.
     */
    public TwoEightListItem() {
    }

    public TwoEightListItem(Parcel parcel) {
        luckNO = parcel.readString();
        cDate = parcel.readString();
        luckState = parcel.readString();
        seconds = parcel.readString();
        insertD = parcel.readString();
        winD = parcel.readString();
        // num1, num2, num3 and doing follow luckNum, in the same order writeToParcel writes them.
        luckNum = parcel.readString();
        num1 = parcel.readString();
        num2 = parcel.readString();
        num3 = parcel.readString();
        doing = parcel.readString();
    }

    /**
     * Parcelable requires this public static final field named CREATOR, and Android locates it by
     * that name to rebuild items; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<TwoEightListItem> CREATOR = new Creator<TwoEightListItem>() {
        @Override
        public TwoEightListItem createFromParcel(Parcel in) {
            return new TwoEightListItem(in);
        }

        @Override
        public TwoEightListItem[] newArray(int size) {
            return new TwoEightListItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(luckNO);
        parcel.writeString(cDate);
        parcel.writeString(luckState);
        parcel.writeString(seconds);
        parcel.writeString(insertD);
        parcel.writeString(winD);
        parcel.writeString(luckNum);
        parcel.writeString(num1);
        parcel.writeString(num2);
        parcel.writeString(num3);
        parcel.writeString(doing);


    }


}
