/*
 * Carries five string values between Android components by implementing Parcelable. writeToParcel
 * flattens the values, and CREATOR rebuilds an instance through the Parcel constructor, so both
 * sides must agree on one field order.
 */
package com.prinovik.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBettingItem  implements Parcelable{

	public String luckNO; 
	public String winD;
	public String luckNum;
	
	public String cDate; 
	
	public String insertD;
	
	
	
	
	public String getInsertD() {
		return insertD;
	}

	public void setInsertD(String insertD) {
		this.insertD = insertD;
	}

	public String getLuckNo() {
		return luckNO;
	}

	public void setLuckNo(String luckNO) {
		this.luckNO = luckNO;
	} 
	
	public String getcDate() {
		return cDate;
	}

	public void setcDate(String cDate) {
		this.cDate = cDate;
	}
	
	public String getluckNum() {
		return luckNum;
	}

	public void setluckNum(String luckNum) {
		this.luckNum = luckNum;
	}
	
	public String getwinD() {
		return winD;
	}

	public void setwinD(String winD) {
		this.winD = winD;
	}
	
	/**
	 * Android looks up this static field by name to unparcel instances; newArray only allocates,
	 * leaving each slot null.
	 */
	public static final Creator<MyBettingItem> CREATOR = new Creator<MyBettingItem>() {  

        @Override  
        public MyBettingItem createFromParcel(Parcel source) {  
            return new MyBettingItem(source);  
        }  

        @Override  
        public MyBettingItem[] newArray(int size) {  
            return new MyBettingItem[size];  
        }  
    };  

	public MyBettingItem() {  
        super();  
    } 
	
	/**
	 * Reads the strings in the exact order writeToParcel writes them; reordering either side
	 * shifts every value into the wrong field.
	 */
	public MyBettingItem(Parcel in) {  
        luckNO = in.readString();  
        winD = in.readString();  
        luckNum = in.readString();  
        cDate = in.readString();  
        insertD = in.readString(); 
    } 

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}
	@Override  
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeString(luckNO);  
        dest.writeString(winD);  
        dest.writeString(luckNum);  
        dest.writeString(cDate); 
        dest.writeString(insertD); 
    }
}
