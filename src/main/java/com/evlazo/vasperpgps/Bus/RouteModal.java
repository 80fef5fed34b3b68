package com.evlazo.vasperpgps.Bus;

import java.util.ArrayList;

/** One bus route: its stops as the server sends them ("~"-separated), its id and the stop names. */
public class RouteModal {
    String route, id;
    ArrayList<String> names;

    public RouteModal(String route, String id, ArrayList<String> names) {
        this.route = route;
        this.id = id;
        this.names = names;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getNames() {
        return names;
    }
}
