/*
 * Holds one book entry as seven String fields, all set by the constructor and each read or
 * replaced through a getter and setter. It implements Serializable, so instances can go through
 * Java object serialization, and every field is a serializable String.
 */
package com.evlazo.vasperpgps.Model;

import java.io.Serializable;

public class ModelBook implements Serializable {

    /**
     * bookID comes last in the constructor even though its getter and setter are declared first;
     * the constructor's parameter order is what binds arguments to fields.
     */
    String BookName,AuthorName,SubjectName,aName,nName,sid,bookID;

    /**
     * Order is bookName, authorName, subjectName, aName, nName, sid, bookID; all are Strings, so a
     * swap at a call site compiles silently.
     */
    public ModelBook(String bookName, String authorName, String subjectName, String aName, String nName,String sid,String bookID) {
        BookName = bookName;
        AuthorName = authorName;
        SubjectName = subjectName;
        this.aName = aName;
        this.nName = nName;
        this.sid=sid;
        this.bookID=bookID;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String getnName() {
        return nName;
    }

    public void setnName(String nName) {
        this.nName = nName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
