package com.evlazo.vasperpgps.Father.Model;

/**
 * One appointment with the principal: who asked (the parent), when, why, for which student, its
 * id and the parent's mobile number. A student name of "null" marks an appointment with no student.
 */
public class AppointmentModel {
    String name;
    String date;
    String time;
    String details;
    String stdName;
    String id;
    String mobileNumber;

    public AppointmentModel(String name, String date, String time, String details, String stdName, String id, String mobileNumber) {
        this.name = name;
        this.date = date;
        this.time = time;
        this.details = details;
        this.stdName = stdName;
        this.id = id;
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDetails() {
        return details;
    }

    public String getStdName() {
        return stdName;
    }

    public String getId() {
        return id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
