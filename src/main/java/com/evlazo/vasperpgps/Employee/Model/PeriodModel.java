/*
 * Describes one timetable slot by day name, period and subject. It is Serializable, so instances
 * can be written with Java serialization.
 */
package com.evlazo.vasperpgps.Employee.Model;

import java.io.Serializable;

public class PeriodModel  implements Serializable{
    String DayName;
    String Period;
    String Subject;

    public PeriodModel(String dayName, String period, String subject) {
        DayName = dayName;
        Period = period;
        Subject = subject;
    }

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public String getPeriod() {
        return Period;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * This shorter constructor leaves Subject null, so getSubject returns null until setSubject is
     * called.
     */
    public PeriodModel(String dayName, String period) {
        DayName = dayName;
        Period = period;
    }
}
