/*
 * Holds one payment receipt line as ten String fields covering the amount, date, mode, transaction
 * details, bank and group, all set by the constructor and each read and replaced by its own getter
 * and setter. Amounts and dates stay as text, and no total, format or range is checked.
 */
package com.evlazo.vasperpgps.Model;

public class PaymentDetail {

    /**
     * rcpShow and rcpNo are distinct fields with their own accessors, as are feeGrpId and
     * groupName; the class never keeps either pair in step.
     */
    String rcpShow,feeGrpId,Paid,PaidDate,mode,transType,TransNo,bank,rcpNo,groupName;

    /**
     * All ten parameters are Strings and bind by position only, in this order: rcpShow, feeGrpId,
     * paid, paidDate, mode, transType, transNo, bank, rcpNo, groupName.
     */
    public PaymentDetail(String rcpShow, String feeGrpId, String paid, String paidDate, String mode, String transType, String transNo, String bank, String rcpNo, String groupName) {
        this.rcpShow = rcpShow;
        this.feeGrpId = feeGrpId;
        Paid = paid;
        PaidDate = paidDate;
        this.mode = mode;
        this.transType = transType;
        TransNo = transNo;
        this.bank = bank;
        this.rcpNo = rcpNo;
        this.groupName = groupName;
    }

    public String getRcpShow() {
        return rcpShow;
    }

    public void setRcpShow(String rcpShow) {
        this.rcpShow = rcpShow;
    }

    public String getFeeGrpId() {
        return feeGrpId;
    }

    public void setFeeGrpId(String feeGrpId) {
        this.feeGrpId = feeGrpId;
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTransNo() {
        return TransNo;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getRcpNo() {
        return rcpNo;
    }

    public void setRcpNo(String rcpNo) {
        this.rcpNo = rcpNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
