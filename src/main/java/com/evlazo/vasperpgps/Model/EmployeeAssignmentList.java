/*
 * Holds one row of an assignment summary: an int id, class, section and subject strings, a count_t
 * string and a name.
 */
package com.evlazo.vasperpgps.Model;

public class EmployeeAssignmentList {

    /**
     * id is the only int; count_t is kept as a String, so it is not summed or compared numerically
     * here.
     */
    int id;
    String TechClass;
    String Section;
    String AsignmentSubject;

    /**
     * Arguments follow the order id, techClass, section, asignmentSubject, count_t, name and are
     * stored unchanged; count_t and name are declared after the constructor but still assigned by
     * it.
     */
    public EmployeeAssignmentList(int id, String techClass, String section, String asignmentSubject, String count_t, String name) {
        this.id = id;
        TechClass = techClass;
        Section = section;
        AsignmentSubject = asignmentSubject;
        this.count_t = count_t;
        this.name = name;
    }

    String count_t;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTechClass() {
        return TechClass;
    }

    public void setTechClass(String techClass) {
        TechClass = techClass;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getAsignmentSubject() {
        return AsignmentSubject;
    }

    public void setAsignmentSubject(String asignmentSubject) {
        AsignmentSubject = asignmentSubject;
    }

    public String getCount_t() {
        return count_t;
    }

    public void setCount_t(String count_t) {
        this.count_t = count_t;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
