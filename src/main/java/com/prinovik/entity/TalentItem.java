/*
 * Holds one entry's display values as private fields with plain accessors; all are strings except
 * the boolean perLvImg.
 */
package com.prinovik.entity;

public class TalentItem {
	private String headPortait;//头像
	private String perId;
	private String perNickName;
	private String perLv;//等级
    /**
     * A boolean, unlike the string perLv, so it defaults to false and only setPerLvImg changes it.
     */
    private boolean perLvImg;
	/**
	 * perEarn and perReward are strings, so totals or comparisons require parsing first.
	 */
	private String perEarn;
	private String perReward;
	
	/**
	 * orderBy is stored as text; this class does not sort or compare anything by it.
	 */
	private String orderBy;
	
	
	
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public String getHeadPortait() {
		return headPortait;
	}
	public void setHeadPortait(String headPortait) {
		this.headPortait = headPortait;
	}
	public String getPerId() {
		return perId;
	}
	public void setPerId(String perId) {
		this.perId = perId;
	}
	public String getPerNickName() {
		return perNickName;
	}
	public void setPerNickName(String perNickName) {
		this.perNickName = perNickName;
	}
	public String getPerLv() {
		return perLv;
	}
	public void setPerLv(String perLv) {
		this.perLv = perLv;
	}
	public boolean isPerLvImg() {
		return perLvImg;
	}
	public void setPerLvImg(boolean perLvImg) {
		this.perLvImg = perLvImg;
	}
	public String getPerEarn() {
		return perEarn;
	}
	public void setPerEarn(String perEarn) {
		this.perEarn = perEarn;
	}
	
	public String getPerReward() {
		return perReward;
	}
	public void setPerReward(String perReward) {
		this.perReward = perReward;
	}	

}
