/*
 * Holds one skill entry with the same four fields as VipBean.AppReturnDataBean.VipSkillListBean,
 * but skillID is an int here, so an unset id reads as 0 rather than null. The accessors only store
 * and return values.
 */
package com.prinovik.entity;

public class VipPrivateBean {

    private int skillID;
    private String iSkillIcon;
    private String iSkillType;
    private String skillResume;

    public int getSkillID() {
        return skillID;
    }

    public void setSkillID(int skillID) {
        this.skillID = skillID;
    }

    public String getISkillType() {
        return iSkillType;
    }

    public void setISkillType(String iSkillType) {
        this.iSkillType = iSkillType;
    }

    public String getISkillIcon() {
        return iSkillIcon;
    }

    public void setISkillIcon(String iSkillIcon) {
        this.iSkillIcon = iSkillIcon;
    }

    public String getSkillResume() {
        return skillResume;
    }

    public void setSkillResume(String skillResume) {
        this.skillResume = skillResume;
    }
}
