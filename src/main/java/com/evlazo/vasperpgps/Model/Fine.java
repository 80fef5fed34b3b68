/*
 * Holds one fine as four strings, RcpNo, Date, Amount and FineName, and builds lists of them from
 * JSON text. The static list method reads the Fine array and creates one object per element,
 * returning whatever it collected before any failure.
 */
package com.evlazo.vasperpgps.Model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Fine implements Serializable {

    String RcpNo, Date, Amount, FineName;

    public Fine(String rcpNo, String date, String amount, String fineName) {
        RcpNo = rcpNo;
        Date = date;
        Amount = amount;
        FineName = fineName;
    }

    /** The fines of a fine answer ({"Fine": [{RcpNo, Date, Amount, FineName}]}); none when it cannot be read. */
    public static ArrayList<Fine> list(String response) {
        ArrayList<Fine> fines = new ArrayList<>();
        try {
            // A missing Fine key or text that is not a JSON object throws here, so the loop never
            // runs and the list comes back empty.
            JSONArray array = new JSONObject(response).getJSONArray("Fine");
            for (int i = 0; i < array.length(); i++) {
                JSONObject fine = array.getJSONObject(i);
                // getString throws if any of the four keys is absent, which ends the loop; fines
                // already added stay in the list, so with three elements and a bad second one the
                // result holds one fine.
                fines.add(new Fine(fine.getString("RcpNo"), fine.getString("Date"),
                        fine.getString("Amount"), fine.getString("FineName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fines;
    }

    public String getRcpNo() {
        return RcpNo;
    }

    public void setRcpNo(String rcpNo) {
        RcpNo = rcpNo;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getFineName() {
        return FineName;
    }

    public void setFineName(String fineName) {
        FineName = fineName;
    }


}
