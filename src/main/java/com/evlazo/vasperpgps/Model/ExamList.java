/*
 * Holds one exam entry as three strings, ExamId, ExamName and MapNo, set by the constructor and
 * read or replaced through plain accessors.
 */
package com.evlazo.vasperpgps.Model;

public class ExamList {

    /**
     * The id is a String, so comparing two entries by id means string equality.
     */
    String ExamId;
    String ExamName;
    String MapNo;

    public ExamList(String examId, String examName, String mapNo) {
        ExamId = examId;
        ExamName = examName;
        MapNo = mapNo;
    }


    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getMapNo() {
        return MapNo;
    }

    public void setMapNo(String mapNo) {
        MapNo = mapNo;
    }


}
