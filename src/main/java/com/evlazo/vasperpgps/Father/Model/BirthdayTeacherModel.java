/*
 * Holds a name, class and section string for one teacher birthday entry, each readable and
 * replaceable through getters and setters; Serializable lets it travel in an Intent or Bundle.
 */
package com.evlazo.vasperpgps.Father.Model;

import java.io.Serializable;

public class BirthdayTeacherModel implements Serializable {

    String Name;
    String Cls;
    String Sec;

    public BirthdayTeacherModel(String name, String cls, String sec) {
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
