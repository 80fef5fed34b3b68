/*
 * Despite its name, an instance holds a single remark: its date, its text and up to three file
 * strings, each stored exactly as given. Nothing here checks the file values, so a caller with
 * fewer files must choose what to pass for the spare slots and handle that value when reading them
 * back.
 */
package com.evlazo.vasperpgps.Student.Model;

public class RemarksArray
{
    String Date;
    String Remarks;
    String File1;
    String File2;
    String File3;

    public RemarksArray(String date, String remarks, String file1, String file2, String file3) {
        Date = date;
        Remarks = remarks;
        File1 = file1;
        File2 = file2;
        File3 = file3;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getFile1() {
        return File1;
    }

    public void setFile1(String file1) {
        File1 = file1;
    }

    public String getFile2() {
        return File2;
    }

    public void setFile2(String file2) {
        File2 = file2;
    }

    public String getFile3() {
        return File3;
    }

    public void setFile3(String file3) {
        File3 = file3;
    }
}
