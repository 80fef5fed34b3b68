/*
 * Holds four strings for one entry, sortName, FullName, Tid and Phone. The constructor sets them
 * together, and each is read or changed through its own getter and setter with no checks.
 */
package com.evlazo.vasperpgps.Model;

public class TaskModalTeacher {
    String sortName;
    String FullName;
    String Tid;
    String Phone ;

    /**
     * Arguments go in field order; all are Strings, so swaps still compile.
     */
    public TaskModalTeacher(String sortName, String fullName, String tid, String phone) {
        this.sortName = sortName;
        FullName = fullName;
        Tid = tid;
        Phone = phone;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
