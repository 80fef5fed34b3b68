/*
 * Holds one payment line as seven String fields, including the paid amount, its date and a
 * discount, all kept as text and set together by the constructor. Getters and setters read and
 * replace single fields; no amount is parsed, totalled or checked against the discount.
 */
package com.evlazo.vasperpgps.Model;

public class MyPayment {

    String groupName,Paid,PaidDate,rcpShow,transType,discount,headID;

    /**
     * headID is the last parameter; all seven arguments are Strings and bind strictly by position,
     * so a swap compiles without error.
     */
    public MyPayment(String groupName, String paid, String paidDate, String rcpShow, String transType, String discount, String headID) {
        this.groupName = groupName;
        Paid = paid;
        PaidDate = paidDate;
        this.rcpShow = rcpShow;
        this.transType = transType;
        this.discount = discount;
        this.headID=headID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPaid() {
        return Paid;
    }

    public void setPaid(String paid) {
        Paid = paid;
    }

    public String getPaidDate() {
        return PaidDate;
    }

    public void setPaidDate(String paidDate) {
        PaidDate = paidDate;
    }

    public String getRcpShow() {
        return rcpShow;
    }

    public void setRcpShow(String rcpShow) {
        this.rcpShow = rcpShow;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getHeadID() {
        return headID;
    }

    public void setHeadID(String headID) {
        this.headID = headID;
    }
}
