package com.evlazo.vasperpgps.Model;

/**
 * One co-scholastic area of a half-yearly exam and the grade the student got in it.
 */
public class StudentScolasticHalfExam {
    String name, grade;

    public StudentScolasticHalfExam(String name, String grade) {
        this.name = name;
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }
}
