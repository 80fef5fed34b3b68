/*
 * Holds one bus fee entry as strings, plus an int j that FeeByPointAdapter checks for 1 to show
 * the checkbox. fee_type_id and paystat must be numeric text, since the adapter parses them with
 * Integer.parseInt, and an empty rcpno hides the print button. Every field has a plain getter and
 * setter.
 */
package com.evlazo.vasperpgps.Bus;

public class FeeModal {
     /**
      * Package-private, so other classes in this package can read them without the getters.
      */
     String fee_type,fee_type_id,amount,route_detail_id,paystat,rcpno,fromyear,regno;
    int j;

    /**
     * Stores each argument as given; nothing is checked or parsed here.
     */
    public FeeModal(String fee_type, String fee_type_id, String amount, String route_detail_id, String paystat, String rcpno, String fromyear, String regno, int j) {
        this.fee_type = fee_type;
        this.fee_type_id = fee_type_id;
        this.amount = amount;
        this.route_detail_id = route_detail_id;
        this.paystat = paystat;
        this.rcpno = rcpno;
        this.fromyear = fromyear;
        this.regno = regno;
        this.j = j;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getFee_type_id() {
        return fee_type_id;
    }

    public void setFee_type_id(String fee_type_id) {
        this.fee_type_id = fee_type_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRoute_detail_id() {
        return route_detail_id;
    }

    public void setRoute_detail_id(String route_detail_id) {
        this.route_detail_id = route_detail_id;
    }

    public String getPaystat() {
        return paystat;
    }

    public void setPaystat(String paystat) {
        this.paystat = paystat;
    }

    public String getRcpno() {
        return rcpno;
    }

    public void setRcpno(String rcpno) {
        this.rcpno = rcpno;
    }

    public String getFromyear() {
        return fromyear;
    }

    public void setFromyear(String fromyear) {
        this.fromyear = fromyear;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public int getJ() {
        return j;
    }

    public void setJ(int j) {
        this.j = j;
    }
}
