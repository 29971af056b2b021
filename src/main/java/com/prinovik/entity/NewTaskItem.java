/*
 * Holds one task entry: an int ID, seven strings and an isAward flag, each assigned through its
 * own setter. Getters exist only for awardDesc, desc, marks and isAward.
 */
package com.prinovik.entity;

public class NewTaskItem {
    private int ID;
    private String award;
    private String awardDesc;
    private String awardLd;
    private String command;
    private String desc;
    private String marks;
    private String step;
    private boolean isAward;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setAwardLd(String awardLd) {
        this.awardLd = awardLd;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public boolean isAward() {
        return isAward;
    }

    /**
     * Named setIsAward because setAward already takes the award string; the two setters write
     * different fields.
     */
    public void setIsAward(boolean isAward) {
        this.isAward = isAward;
    }
}
