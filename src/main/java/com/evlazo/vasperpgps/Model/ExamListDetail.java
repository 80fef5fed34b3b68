/*
 * Holds one subject line of an exam result as four strings: Subject, ObtainMark, Per and FullMark.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

/**
 * Serializable works because every field is a String; marks are not parsed, so Per is stored as
 * given rather than derived from ObtainMark and FullMark.
 */
public class ExamListDetail implements Serializable {
    String Subject, ObtainMark, Per, FullMark;

    public ExamListDetail(String subject, String obtainMark, String per, String fullMark) {
        Subject = subject;
        ObtainMark = obtainMark;
        Per = per;
        FullMark = fullMark;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getObtainMark() {
        return ObtainMark;
    }

    public void setObtainMark(String obtainMark) {
        ObtainMark = obtainMark;
    }

    public String getPer() {
        return Per;
    }

    public void setPer(String per) {
        Per = per;
    }

    public String getFullMark() {
        return FullMark;
    }

    public void setFullMark(String fullMark) {
        FullMark = fullMark;
    }
}
