/*
 * Carries one fee group's record: its name and id, the actual and discount amounts, an
 * applicability value, the payment date, the receipt number, the paid amount and a year range.
 * Every value is a String stored exactly as passed, with no parsing or arithmetic, so callers that
 * need numbers must convert them. StudentFeeAdapter reads the name, id, amounts, payment date and
 * receipt number to build each fee row and the payment request.
 */
package com.evlazo.vasperpgps.Student.Model;

public class FeesModel {
    String GroupName;
    String FeeGroupID;
    String ActualAmount;
    String DiscAmount;
    String FeeApplicable;
    String PaidOn;
    String RcptNo;
    String PaidAmount;
    String fromyear;
    String toyear;

    /**
     * Arguments run group, id, actual, discount, applicable, paid-on, receipt, paid amount, from
     * year, to year. Because all are Strings, swapping two of them still compiles and stores
     * values in the wrong fields.
     */
    public FeesModel(String groupName, String feeGroupID, String actualAmount, String discAmount, String feeApplicable, String paidOn, String rcptNo, String paidAmount, String fromyear, String toyear) {
        GroupName = groupName;
        FeeGroupID = feeGroupID;
        ActualAmount = actualAmount;
        DiscAmount = discAmount;
        FeeApplicable = feeApplicable;
        PaidOn = paidOn;
        RcptNo = rcptNo;
        PaidAmount = paidAmount;
        // These two parameters share the field names exactly, so this. is required here. The
        // earlier parameters differ from their fields only in the case of the first letter and
        // need no qualifier.
        this.fromyear = fromyear;
        this.toyear = toyear;
    }


    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getFeeGroupID() {
        return FeeGroupID;
    }

    public void setFeeGroupID(String feeGroupID) {
        FeeGroupID = feeGroupID;
    }

    public String getActualAmount() {
        return ActualAmount;
    }

    public void setActualAmount(String actualAmount) {
        ActualAmount = actualAmount;
    }

    public String getDiscAmount() {
        return DiscAmount;
    }

    public void setDiscAmount(String discAmount) {
        DiscAmount = discAmount;
    }

    public String getFeeApplicable() {
        return FeeApplicable;
    }

    public void setFeeApplicable(String feeApplicable) {
        FeeApplicable = feeApplicable;
    }

    public String getPaidOn() {
        return PaidOn;
    }

    public void setPaidOn(String paidOn) {
        PaidOn = paidOn;
    }

    public String getRcptNo() {
        return RcptNo;
    }

    public void setRcptNo(String rcptNo) {
        RcptNo = rcptNo;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getFromyear() {
        return fromyear;
    }

    public void setFromyear(String fromyear) {
        this.fromyear = fromyear;
    }

    public String getToyear() {
        return toyear;
    }

    public void setToyear(String toyear) {
        this.toyear = toyear;
    }
}
