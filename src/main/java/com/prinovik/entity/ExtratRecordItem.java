/*
 * Holds nine string values for one record behind plain getters and setters. Fields such as eMoney,
 * eDate and expectDate stay as text, so sorting or summing needs the caller to parse them, and any
 * string, including null, is accepted.
 */
package com.prinovik.entity;

public class ExtratRecordItem {

    private String eAccount;
    private String exchangeId;
    private String eDate;
    private String eDescription;
    private String eMoney;
    private String eType;
    /**
     * expectDate and expectDesc are set separately; neither setter updates the other.
     */
    private String expectDate;
    private String expectDesc;
    /**
     * iState is text, so comparing states uses equals; its accessors are getiState and setiState.
     */
    private String iState;

    public String getiState() {
        return iState;
    }

    public void setiState(String iState) {
        this.iState = iState;
    }

    public void setExpectDesc(String expectDesc) {
        this.expectDesc = expectDesc;
    }

    public String getExpectDesc() {
        return expectDesc;
    }

    public String geteAccount() {
        return eAccount;
    }

    public void seteAccount(String eAccount) {
        this.eAccount = eAccount;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String geteDescription() {
        return eDescription;
    }

    public void seteDescription(String eDescription) {
        this.eDescription = eDescription;
    }

    public String geteMoney() {
        return eMoney;
    }

    public void seteMoney(String eMoney) {
        this.eMoney = eMoney;
    }

    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }
}
