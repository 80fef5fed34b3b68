package com.evlazo.vasperpgps.Model;

/**
 * One period of a timetable as the timetable requests return it: the class and section, the
 * subject (id, name and short name), the teacher (id and name), the period number and the day,
 * the session years and the entry's status and id.
 */
public class Mytimetable {

    String className, section, subId, teachId, period, day, fromYear, toYear, status, id, name, sortName, teachername;

    public Mytimetable(String className, String section, String subId, String teachId, String period, String day,
                       String fromYear, String toYear, String status, String id, String name, String sortName,
                       String teachername) {
        this.className = className;
        this.section = section;
        this.subId = subId;
        this.teachId = teachId;
        this.period = period;
        this.day = day;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.status = status;
        this.id = id;
        this.name = name;
        this.sortName = sortName;
        this.teachername = teachername;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }

    public String getTeachername() {
        return teachername;
    }
}
