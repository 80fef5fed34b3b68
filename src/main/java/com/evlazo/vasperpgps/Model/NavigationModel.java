package com.evlazo.vasperpgps.Model;

/**
 * One entry of a plain list: the drawer's entries (its position, which the drawer's click reports)
 * and the names of the principal's attendance lists.
 */
public class NavigationModel {
    int id;
    String name;

    public NavigationModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
