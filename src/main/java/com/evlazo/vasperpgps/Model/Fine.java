package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * Serializable with String fields only. Amount is text, so a caller that sums fines must parse it
 * first.
 */
public class Fine implements Serializable {

    String RcpNo, Date, Amount, FineName;

    public Fine(String rcpNo, String date, String amount, String fineName) {
        RcpNo = rcpNo;
        Date = date;
        Amount = amount;
        FineName = fineName;
    }

    public String getRcpNo() {
        return RcpNo;
    }

    public void setRcpNo(String rcpNo) {
        RcpNo = rcpNo;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getFineName() {
        return FineName;
    }

    public void setFineName(String fineName) {
        FineName = fineName;
    }


}
