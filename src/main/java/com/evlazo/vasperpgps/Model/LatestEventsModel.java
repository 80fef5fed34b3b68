/*
 * Holds one event entry with File, Head and id strings plus a list of LatestImageModel objects.
 */
package com.evlazo.vasperpgps.Model;

import com.evlazo.vasperpgps.Employee.Model.LatestImageModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable is declared, yet the whole object serializes only if LatestImageModel does too,
 * since the list holds its instances.
 */
public class LatestEventsModel implements Serializable {

    String File;
    String Head;
    String id;
    /**
     * The constructor and setter store this list by reference and the getter returns it as is, so
     * changes a caller makes to it show in this object.
     */
    ArrayList<LatestImageModel>latestImageModels;

    public LatestEventsModel(String file, String head, String id, ArrayList<LatestImageModel> latestImageModels) {
        File = file;
        Head = head;
        this.id = id;
        this.latestImageModels = latestImageModels;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String file) {
        File = file;
    }

    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<LatestImageModel> getLatestImageModels() {
        return latestImageModels;
    }

    public void setLatestImageModels(ArrayList<LatestImageModel> latestImageModels) {
        this.latestImageModels = latestImageModels;
    }


}
