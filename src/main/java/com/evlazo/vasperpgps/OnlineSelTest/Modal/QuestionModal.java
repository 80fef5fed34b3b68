/*
 * Holds one test question as eight strings that the constructor sets once and the getters return
 * unchanged; there are no setters, so a changed answer needs a new object.
 */
package com.evlazo.vasperpgps.OnlineSelTest.Modal;

/** One question of an online selection test, with the answer given so far (a_id "0" when none). */
public class QuestionModal {
    /**
     * q_no and marks are kept as text, so code that orders questions or adds up marks must parse
     * them itself.
     */
    private String q_id, a_id, question, answer, heading, q_no, marks, typeID;

    public QuestionModal(String q_id, String a_id, String question, String answer, String heading, String q_no,
                         String marks, String typeID) {
        this.q_id = q_id;
        this.a_id = a_id;
        this.question = question;
        this.answer = answer;
        this.heading = heading;
        this.q_no = q_no;
        this.marks = marks;
        this.typeID = typeID;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getA_id() {
        return a_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getHeading() {
        return heading;
    }

    public String getQ_no() {
        return q_no;
    }

    public String getMarks() {
        return marks;
    }

    public String getTypeID() {
        return typeID;
    }
}
