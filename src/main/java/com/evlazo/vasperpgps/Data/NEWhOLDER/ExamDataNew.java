/*
 * Holds one subject's line of a marks report as fourteen Strings: subJect, WETotal, WEObtained,
 * WEPer, DATotal, DAObtained, DAPer, TotalMark, TotalPer, TOT, OBT, PER, rank and wt. Values go in
 * through the constructor or setters and come back out unchanged, and nothing is parsed, computed
 * or checked here. AllExamModel keeps a list of these rows under one exam name and id. Because
 * both classes are Serializable, the whole list can be serialized along with its owner.
 */
package com.evlazo.vasperpgps.Data.NEWhOLDER;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field makes previously serialized instances unreadable.
 */
public class ExamDataNew implements Serializable {
    String subJect;
    String WETotal;
    String WEObtained;
    String WEPer;
    String DATotal;
    String DAObtained;
    String DAPer;
    String TotalMark;
    String TotalPer;
    String TOT;
    String OBT;
    String PER;
    String rank;
    String wt;

    /**
     * Every parameter is a String, so a swapped argument still compiles and silently stores the
     * value in the wrong field. Callers must follow the declared order, which ends with rank and
     * then wt.
     */
    public ExamDataNew(String subJect, String WETotal, String WEObtained, String WEPer, String DATotal, String DAObtained, String DAPer, String totalMark, String totalPer, String TOT, String OBT, String PER, String rank, String wt) {
        this.subJect = subJect;
        this.WETotal = WETotal;
        this.WEObtained = WEObtained;
        this.WEPer = WEPer;
        this.DATotal = DATotal;
        this.DAObtained = DAObtained;
        this.DAPer = DAPer;
        TotalMark = totalMark;
        TotalPer = totalPer;
        this.TOT = TOT;
        this.OBT = OBT;
        this.PER = PER;
        this.rank = rank;
        this.wt = wt;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getSubJect() {
        return subJect;
    }

    public void setSubJect(String subJect) {
        this.subJect = subJect;
    }

    public String getWETotal() {
        return WETotal;
    }

    public void setWETotal(String WETotal) {
        this.WETotal = WETotal;
    }

    public String getWEObtained() {
        return WEObtained;
    }

    public void setWEObtained(String WEObtained) {
        this.WEObtained = WEObtained;
    }

    public String getWEPer() {
        return WEPer;
    }

    public void setWEPer(String WEPer) {
        this.WEPer = WEPer;
    }

    public String getDATotal() {
        return DATotal;
    }

    public void setDATotal(String DATotal) {
        this.DATotal = DATotal;
    }

    public String getDAObtained() {
        return DAObtained;
    }

    public void setDAObtained(String DAObtained) {
        this.DAObtained = DAObtained;
    }

    public String getDAPer() {
        return DAPer;
    }

    public void setDAPer(String DAPer) {
        this.DAPer = DAPer;
    }

    public String getTotalMark() {
        return TotalMark;
    }

    public void setTotalMark(String totalMark) {
        TotalMark = totalMark;
    }

    public String getTotalPer() {
        return TotalPer;
    }

    public void setTotalPer(String totalPer) {
        TotalPer = totalPer;
    }

    public String getTOT() {
        return TOT;
    }

    public void setTOT(String TOT) {
        this.TOT = TOT;
    }

    public String getOBT() {
        return OBT;
    }

    public void setOBT(String OBT) {
        this.OBT = OBT;
    }

    public String getPER() {
        return PER;
    }

    public void setPER(String PER) {
        this.PER = PER;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
