/*
 * Stores one row of eleven string values behind plain getters and setters. Every field, including
 * startNO, endNO, minD and maxD, is a String, so any numeric comparison or ordering needs the
 * caller to parse first, and a non-numeric string is accepted without error.
 */
package com.prinovik.entity;

public class AutoItem {

    /**
     * ID is a String here, so two IDs must be compared with equals, not ==.
     */
    String ID;
    String modelID;
    String modelName;
    String insertD;
    String winModel;
    /**
     * Independent of winModel: setting one never changes the other.
     */
    String lossMode;
    String startNO;
    String endNO;
    String minD;
    String maxD;
    /**
     * modelState is free text; no set of allowed values is enforced here.
     */
    String modelState;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getInsertD() {
        return insertD;
    }

    public void setInsertD(String insertD) {
        this.insertD = insertD;
    }

    public String getWinModel() {
        return winModel;
    }

    public void setWinModel(String winModel) {
        this.winModel = winModel;
    }

    public String getLossMode() {
        return lossMode;
    }

    public void setLossMode(String lossMode) {
        this.lossMode = lossMode;
    }

    public String getStartNO() {
        return startNO;
    }

    public void setStartNO(String startNO) {
        this.startNO = startNO;
    }

    public String getEndNO() {
        return endNO;
    }

    public void setEndNO(String endNO) {
        this.endNO = endNO;
    }

    public String getMinD() {
        return minD;
    }

    public void setMinD(String minD) {
        this.minD = minD;
    }

    public String getMaxD() {
        return maxD;
    }

    public void setMaxD(String maxD) {
        this.maxD = maxD;
    }

    public String getModelState() {
        return modelState;
    }

    public void setModelState(String modelState) {
        this.modelState = modelState;
    }
}
