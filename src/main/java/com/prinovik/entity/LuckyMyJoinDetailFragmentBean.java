/*
 * Holds three Strings that can pass between Android components as a Parcelable. writeToParcel
 * writes name, myJoin and myOwn in that order, and the Parcel constructor reads them back in the
 * same order, so the two methods must change together.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyMyJoinDetailFragmentBean implements Parcelable {
    private String name;
    private String myJoin;
    private String myOwn;

    public LuckyMyJoinDetailFragmentBean() {
    }

    /**
     * Protected, so other code rebuilds instances through CREATOR; a null written for a field
     * reads back as null.
     */
    protected LuckyMyJoinDetailFragmentBean(Parcel in) {
        name = in.readString();
        myJoin = in.readString();
        myOwn = in.readString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMyJoin(String myJoin) {
        this.myJoin = myJoin;
    }

    public void setMyOwn(String myOwn) {
        this.myOwn = myOwn;
    }

    public String getName() {
        return name;
    }

    public String getMyJoin() {
        return myJoin;
    }

    public String getMyOwn() {
        return myOwn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(myJoin);
        dest.writeString(myOwn);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<LuckyMyJoinDetailFragmentBean> CREATOR = new Creator<LuckyMyJoinDetailFragmentBean>() {
        @Override
        public LuckyMyJoinDetailFragmentBean createFromParcel(Parcel in) {
            return new LuckyMyJoinDetailFragmentBean(in);
        }

        @Override
        public LuckyMyJoinDetailFragmentBean[] newArray(int size) {
            return new LuckyMyJoinDetailFragmentBean[size];
        }
    };
}
