/*
 * Holds one exam's name and id together with its list of ExamDataNew rows, as a Serializable value
 * object. The constructor and setter store the given list reference itself, so later changes made
 * through that list or through getExamDataList show up in this object.
 */
package com.evlazo.vasperpgps.Data.NEWhOLDER;

import java.io.Serializable;
import java.util.ArrayList;

public class AllExamModel implements Serializable {
    String examname;
    String examId;
    ArrayList<ExamDataNew> examDataList;

    public AllExamModel(String examname, String examId, ArrayList<ExamDataNew> examDataList) {
        this.examname = examname;
        this.examId = examId;
        this.examDataList = examDataList;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public ArrayList<ExamDataNew> getExamDataList() {
        return examDataList;
    }

    public void setExamDataList(ArrayList<ExamDataNew> examDataList) {
        this.examDataList = examDataList;
    }
}
