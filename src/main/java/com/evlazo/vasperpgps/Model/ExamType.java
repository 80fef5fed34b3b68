/*
 * Holds three strings, ExamID, TypeID and AddingUp, set by the constructor and exposed through
 * plain getters and setters.
 */
package com.evlazo.vasperpgps.Model;

public class ExamType {

    String ExamID;
    String TypeID;
    /**
     * Stored as text; nothing here interprets its value.
     */
    String AddingUp;

    public ExamType(String examID, String typeID, String addingUp) {
        ExamID = examID;
        TypeID = typeID;
        AddingUp = addingUp;
    }


    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getAddingUp() {
        return AddingUp;
    }

    public void setAddingUp(String addingUp) {
        AddingUp = addingUp;
    }


}
