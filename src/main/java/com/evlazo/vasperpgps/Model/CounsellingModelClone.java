/*
 * Has the same six String fields, constructor order and accessors as CounsellingModel, but it is a
 * separate type with no link to it, so neither can stand in for the other and a change to one is
 * not carried to the other.
 */
package com.evlazo.vasperpgps.Model;

public class CounsellingModelClone {

    String Name;
    String Cls;
    String Sec;
    String RegNo;
    String Issue;
    String IssueDate;

    /**
     * Each argument is stored as given without checks, so a null or empty string passes straight
     * through to the getters.
     */
    public CounsellingModelClone(String name, String cls, String sec, String regNo, String issue, String issueDate) {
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
