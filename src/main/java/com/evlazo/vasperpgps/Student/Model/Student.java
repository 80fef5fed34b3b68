package com.evlazo.vasperpgps.Student.Model;

/**
 * One student of a class and section as the counselling screen lists them, and whether he is
 * ticked for the counselling note.
 */
public class Student {

    String sid;
    String regno;
    String name;
    String rollno;
    String guardphone;
    boolean selected;

    public Student(String sid, String regno, String name, String rollno, String guardphone) {
        this.sid = sid;
        this.regno = regno;
        this.name = name;
        this.rollno = rollno;
        this.guardphone = guardphone;
    }

    public String getSid() {
        return sid;
    }

    public String getRegno() {
        return regno;
    }

    public String getName() {
        return name;
    }

    public String getRollno() {
        return rollno;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
