/*
 * Holds five String values for one entry and can travel between Android components as a
 * Parcelable. Values stay as text; nothing parses or checks them. The public Parcel constructor
 * and writeToParcel have to keep the same field order.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualBattingItem implements Parcelable {
    /**
     * Five package-private Strings declared together, so classes in this package can also read or
     * write them without the accessors; each starts null.
     */
    String number,ledou,tag,rate,standardRate;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getStandardRate() {
        return standardRate;
    }

    public void setStandardRate(String standardRate) {
        this.standardRate = standardRate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLedou() {
        return ledou;
    }

    public void setLedou(String ledou) {
        this.ledou = ledou;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ManualBattingItem(){}

    /**
     * Reads number, ledou, tag, rate, standardRate in the order writeToParcel writes them.
     */
    public ManualBattingItem(Parcel in) {
        number = in.readString();
        ledou = in.readString();
        tag = in.readString();
        rate = in.readString();
        standardRate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A reordering here without the same change in the Parcel constructor would hand each value to
     * the wrong field on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(ledou);
        dest.writeString(tag);
        dest.writeString(rate);
        dest.writeString(standardRate);
    }
    /**
     * Static field Android uses to rebuild items; since the Parcel constructor is public, it can
     * also be called directly.
     */
    public static final Creator<ManualBattingItem> CREATOR = new Creator<ManualBattingItem>() {
        @Override
        public ManualBattingItem createFromParcel(Parcel in) {
            return new ManualBattingItem(in);
        }

        @Override
        public ManualBattingItem[] newArray(int size) {
            return new ManualBattingItem[size];
        }
    };
}
