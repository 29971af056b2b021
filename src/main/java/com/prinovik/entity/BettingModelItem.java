/*
 * Holds eight string values and lets them cross Android process or component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor handle only modeName, operator, winMode and
 * loseMode, in that order; modeID, winID, loseID and insertD are not written, so a copy rebuilt
 * through CREATOR has them null.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingModelItem implements Parcelable {

    String modeID;
    String modeName;
    String operator;
    String winMode;
    String loseMode;
    String winID;
    String loseID;
    String insertD;

    public String getInsertD() {
        return insertD;
    }

    public void setInsertD(String insertD) {
        this.insertD = insertD;
    }

    public String getLoseID() {
        return loseID;
    }

    public void setLoseID(String loseID) {
        this.loseID = loseID;
    }

    public String getWinID() {
        return winID;
    }

    public void setWinID(String winID) {
        this.winID = winID;
    }

    public String getModeID() {
        return modeID;
    }

    public void setModeID(String modeID) {
        this.modeID = modeID;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getWinMode() {
        return winMode;
    }

    public void setWinMode(String winMode) {
        this.winMode = winMode;
    }

    public String getLoseMode() {
        return loseMode;
    }

    public void setLoseMode(String loseMode) {
        this.loseMode = loseMode;
    }

    public BettingModelItem() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; Parcel values have no names, so
     * reordering either side without the other assigns values to the wrong fields.
     */
    public BettingModelItem(Parcel in) {
        modeName = in.readString();
        operator = in.readString();
        winMode = in.readString();
        loseMode = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modeName);
        dest.writeString(operator);
        dest.writeString(winMode);
        dest.writeString(loseMode);
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static field named CREATOR; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls.
     */
    public static final Creator<BettingModelItem> CREATOR = new Creator<BettingModelItem>() {
        @Override
        public BettingModelItem createFromParcel(Parcel in) {
            return new BettingModelItem(in);
        }

        @Override
        public BettingModelItem[] newArray(int size) {
            return new BettingModelItem[size];
        }
    };
}
