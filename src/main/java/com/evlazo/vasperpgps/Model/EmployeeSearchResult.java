package com.evlazo.vasperpgps.Model;

/**
 * One employee found by name: the id the screens send on, the employee code and the name shown.
 */
public class EmployeeSearchResult {
    String id;
    String code;
    String name;

    public EmployeeSearchResult(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
