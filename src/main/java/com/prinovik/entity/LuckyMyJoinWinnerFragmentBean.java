/*
 * Carries name, myJoin and myOwn as Strings and flattens them into a Parcel; the field layout and
 * write order match LuckyMyJoinDetailFragmentBean, yet the two are separate types with no shared
 * code.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyMyJoinWinnerFragmentBean implements Parcelable {
    private String name;
    private String myJoin;
    private String myOwn;

    public LuckyMyJoinWinnerFragmentBean() {
    }

    /**
     * Reads the three strings in the exact order writeToParcel wrote them; a new field has to be
     * added at the same position in both methods.
     */
    protected LuckyMyJoinWinnerFragmentBean(Parcel in) {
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

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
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
     * Static field Android finds by the name CREATOR to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<LuckyMyJoinWinnerFragmentBean> CREATOR = new Creator<LuckyMyJoinWinnerFragmentBean>() {
        @Override
        public LuckyMyJoinWinnerFragmentBean createFromParcel(Parcel in) {
            return new LuckyMyJoinWinnerFragmentBean(in);
        }

        @Override
        public LuckyMyJoinWinnerFragmentBean[] newArray(int size) {
            return new LuckyMyJoinWinnerFragmentBean[size];
        }
    };
}
