/*
 * Holds one month of an employee's salary figures as six strings: month, CTC, deduction,
 * salaryAmount, netsalary and monthname.
 */
package com.evlazo.vasperpgps.Model;

public class EmployeeSalary {

    /**
     * Every amount is a String, so nothing here computes or checks a relation between CTC,
     * deduction and netsalary; the object returns whatever values it was given.
     */
    String month;
    String CTC;
    String deduction;
    String salaryAmount;
    String netsalary, monthname;

    /**
     * month and monthname are separate arguments, first and last, and nothing ties one to the
     * other, so a mismatched pair is stored as is.
     */
    public EmployeeSalary(String month, String CTC, String deduction, String salaryAmount, String netsalary, String monthname) {
        this.month = month;

        this.CTC = CTC;
        this.deduction = deduction;
        this.salaryAmount = salaryAmount;
        this.netsalary = netsalary;
        this.monthname = monthname;
    }

    public String getMonthname() {
        return monthname;
    }

    public void setMonthname(String monthname) {
        this.monthname = monthname;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCTC() {
        return CTC;
    }

    public void setCTC(String CTC) {
        this.CTC = CTC;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getSalaryAmount() {
        return salaryAmount;
    }

    public void setSalaryAmount(String salaryAmount) {
        this.salaryAmount = salaryAmount;
    }

    public String getNetsalary() {
        return netsalary;
    }

    public void setNetsalary(String netsalary) {
        this.netsalary = netsalary;
    }


}
