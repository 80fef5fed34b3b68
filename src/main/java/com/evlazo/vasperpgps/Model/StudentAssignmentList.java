package com.evlazo.vasperpgps.Model;

/**
 * A subject a class's assignments are listed under: its numeric code and its name.
 */
public class StudentAssignmentList {
    String code;
    String name;

    public StudentAssignmentList(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
