/*
 * Carries two Strings, term and earn, and implements Parcelable so instances can cross Android
 * component boundaries; writeToParcel writes term then earn and the Parcel constructor reads them
 * back in that order.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBettingByDayBean implements Parcelable {
    private String term;
    private String earn;

    public MyBettingByDayBean() {
    }

    /**
     * Reads term before earn to mirror writeToParcel; swapping either side alone would put each
     * value in the other field.
     */
    protected MyBettingByDayBean(Parcel in) {
        term = in.readString();
        earn = in.readString();
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getTerm() {
        return term;
    }

    public String getEarn() {
        return earn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(term);
        dest.writeString(earn);
    }

    public static final Creator<MyBettingByDayBean> CREATOR = new Creator<MyBettingByDayBean>() {
        @Override
        public MyBettingByDayBean createFromParcel(Parcel in) {
            return new MyBettingByDayBean(in);
        }

        @Override
        public MyBettingByDayBean[] newArray(int size) {
            return new MyBettingByDayBean[size];
        }
    };
}
