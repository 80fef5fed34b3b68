/*
 * Holds the same fields as ModelTeacher (name, phone, position, email, id, whoAreYou and a
 * selected flag) but as a separate type. It is not a subclass, so instances of the two are not
 * interchangeable.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class ModelTeacherClone implements Serializable {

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
     * Argument order is name, phone, position, email, id, whoAreYou, the same as ModelTeacher.
     */
    public ModelTeacherClone(String techName, String techphone, String position, String email, String id, String whoAreYou) {
        this.techName = techName;
        this.techphone = techphone;
        Position = position;
        this.email = email;
        this.id = id;
        this.whoAreYou = whoAreYou;
    }

    String whoAreYou;



    /**
     * Starts false, since the constructor leaves it unset; only setSelected changes it.
     */
    private boolean selected;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
