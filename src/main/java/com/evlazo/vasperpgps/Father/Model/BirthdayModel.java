/*
 * Holds a name with class and section strings for one birthday entry, all mutable through setters;
 * Serializable lets it be put into an Intent or Bundle.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class BirthdayModel implements Serializable {

    String Name;
    String Cls;
    String Sec;

    public BirthdayModel(String name, String cls, String sec) {
        Name = name;
        Cls = cls;
        Sec = sec;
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
}
