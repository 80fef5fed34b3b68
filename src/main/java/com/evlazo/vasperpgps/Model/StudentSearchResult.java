/*
 * Carries one search result row as twelve string fields, set together by the constructor and
 * exposed through one getter and one setter each. Nothing is parsed or validated, so values such
 * as RollNo or YearTo, and nulls, pass through unchanged. Unlike StudentAssignmentDetail it does
 * not implement Serializable, so it cannot be written with Java serialization as it stands.
 */
package com.evlazo.vasperpgps.Model;

public class StudentSearchResult {
    /**
     * These first six fields take the first six constructor arguments in this order. All twelve
     * parameters are Strings, so a swapped pair at the call site still compiles and lands in the
     * wrong field.
     */
    String SL;
    String onlyname;
    String onlyclass;
    String onlysection;
    String RollNo;
    String id;

    /**
     * This second group takes constructor arguments seven to twelve, from code through Phone, in
     * declaration order.
     */
    String code;
    String name;
    String Yearfrom;
    String YearTo;
    String RANK;
    String Phone;

    public StudentSearchResult(String SL, String onlyname, String onlyclass, String onlysection, String rollNo, String id, String code, String name, String yearfrom, String yearTo, String RANK, String phone) {
        this.SL = SL;
        this.onlyname = onlyname;
        this.onlyclass = onlyclass;
        this.onlysection = onlysection;
        RollNo = rollNo;
        this.id = id;
        this.code = code;
        this.name = name;
        Yearfrom = yearfrom;
        YearTo = yearTo;
        this.RANK = RANK;
        Phone = phone;
    }

    /**
     * Phone's accessors come first even though its field is declared last; their placement has no
     * effect on behaviour.
     */
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getOnlyname() {
        return onlyname;
    }

    public void setOnlyname(String onlyname) {
        this.onlyname = onlyname;
    }

    public String getOnlyclass() {
        return onlyclass;
    }

    public void setOnlyclass(String onlyclass) {
        this.onlyclass = onlyclass;
    }

    public String getOnlysection() {
        return onlysection;
    }

    public void setOnlysection(String onlysection) {
        this.onlysection = onlysection;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYearfrom() {
        return Yearfrom;
    }

    public void setYearfrom(String yearfrom) {
        Yearfrom = yearfrom;
    }

    public String getYearTo() {
        return YearTo;
    }

    public void setYearTo(String yearTo) {
        YearTo = yearTo;
    }

    public String getRANK() {
        return RANK;
    }

    public void setRANK(String RANK) {
        this.RANK = RANK;
    }
}
