/*
 * Holds one contact as strings (name, phone, position, email, id and whoAreYou) plus a mutable
 * selected flag. Every string is set through the constructor and replaceable by its setter; the
 * flag is not.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class ModelTeacher implements Serializable {

    String techName;
    String techphone;
    String Position;
    String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public String getTechphone() {
        return techphone;
    }

    public void setTechphone(String techphone) {
        this.techphone = techphone;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    String id;

    public String getWhoAreYou() {
        return whoAreYou;
    }

    public void setWhoAreYou(String whoAreYou) {
        this.whoAreYou = whoAreYou;
    }

    /**
     * Argument order is name, phone, position, email, id, whoAreYou; swapping two strings compiles
     * without error, since every parameter is a String.
     */
    public ModelTeacher(String techName, String techphone, String position, String email, String id, String whoAreYou) {
        this.techName = techName;
        this.techphone = techphone;
        Position = position;
        this.email = email;
        this.id = id;
        this.whoAreYou = whoAreYou;
    }

    String whoAreYou;



    /**
     * Not set by the constructor, so it starts false and changes only through setSelected.
     */
    private boolean selected;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
