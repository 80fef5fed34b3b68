/*
 * Has the same seventeen-string profile as StudentDetails, with matching fields, constructor order
 * and accessors, but it is a separate Serializable type. An instance of one cannot be cast or
 * assigned to the other, so calling code must use the class it expects. Values are stored and
 * returned as given, without parsing or validation.
 */
package com.evlazo.vasperpgps.Student.Model;

import java.io.Serializable;

public class StudentDetails1 implements Serializable {
    /**
     * Package access on these fields lets classes in the same package bypass the getters and
     * setters entirely.
     */
    String guardPhone, imgByte, Name, cls, section, rollno, gender, dob, father, mother, prVill, prCity, prDistrict, prState, prPin, sid,regno;

    public String getGuardPhone() {
        return guardPhone;
    }

    public void setGuardPhone(String guardPhone) {
        this.guardPhone = guardPhone;
    }

    /**
     * Arguments follow the field declaration order, guardPhone through regno. All seventeen are
     * Strings, so the compiler cannot catch two values given in the wrong slots.
     */
    public StudentDetails1(String guardPhone, String imgByte, String name, String cls, String section, String rollno, String gender, String dob, String father, String mother, String prVill, String prCity, String prDistrict, String prState, String prPin, String sid, String regno) {
        this.guardPhone = guardPhone;
        this.imgByte = imgByte;
        Name = name;
        this.cls = cls;
        this.section = section;
        this.rollno = rollno;
        this.gender = gender;
        this.dob = dob;
        this.father = father;
        this.mother = mother;
        this.prVill = prVill;
        this.prCity = prCity;
        this.prDistrict = prDistrict;
        this.prState = prState;
        this.prPin = prPin;
        this.sid = sid;
        this.regno = regno;
    }

    /**
     * The image value stays a String and comes back unchanged, so turning it into an image is left
     * to the caller.
     */
    public String getImgByte() {
        return imgByte;
    }

    public void setImgByte(String imgByte) {
        this.imgByte = imgByte;
    }

    /**
     * Only Name begins with a capital, which is why its assignments here and in the constructor
     * need no this. qualifier.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getMother() {
        return mother;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public String getPrVill() {
        return prVill;
    }

    public void setPrVill(String prVill) {
        this.prVill = prVill;
    }

    public String getPrCity() {
        return prCity;
    }

    public void setPrCity(String prCity) {
        this.prCity = prCity;
    }

    public String getPrDistrict() {
        return prDistrict;
    }

    public void setPrDistrict(String prDistrict) {
        this.prDistrict = prDistrict;
    }

    public String getPrState() {
        return prState;
    }

    public void setPrState(String prState) {
        this.prState = prState;
    }

    public String getPrPin() {
        return prPin;
    }

    public void setPrPin(String prPin) {
        this.prPin = prPin;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }
}
