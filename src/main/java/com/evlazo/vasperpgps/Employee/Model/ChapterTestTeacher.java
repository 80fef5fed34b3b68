/*
 * Holds one student's line in a chapter test: registration number, name, roll number, marks and
 * total. All five values are Strings stored as given, so any arithmetic on marks or total must
 * parse them first.
 */
package com.evlazo.vasperpgps.Employee.Model;

public class ChapterTestTeacher {

    String RegNo;
    String Name;
    String rollno;
    String marks;
    String Total;

    /**
     * The parameters are positional Strings, with marks before total.
     */
    public ChapterTestTeacher(String regNo, String name, String rollno, String marks, String total) {
        RegNo = regNo;
        Name = name;
        this.rollno = rollno;
        this.marks = marks;
        Total = total;
    }


    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }


}
