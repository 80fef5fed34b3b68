/*
 * Holds one counselling entry as six strings, Name, Cls, Sec, RegNo, Issue and IssueDate, set by
 * the constructor and read or replaced through plain accessors.
 */
package com.evlazo.vasperpgps.Model;

public class CounsellingModel {

    String Name;
    String Cls;
    String Sec;
    String RegNo;
    String Issue;
    String IssueDate;

    /**
     * All six arguments are Strings in field order, so swapping two compiles silently; IssueDate
     * is stored as text and never parsed, and null is accepted for any argument.
     */
    public CounsellingModel(String name, String cls, String sec, String regNo, String issue, String issueDate) {
        Name = name;
        Cls = cls;
        Sec = sec;
        RegNo = regNo;
        Issue = issue;
        IssueDate = issueDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCls() {
        return Cls;
    }

    public void setCls(String cls) {
        Cls = cls;
    }

    public String getSec() {
        return Sec;
    }

    public void setSec(String sec) {
        Sec = sec;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }
}
