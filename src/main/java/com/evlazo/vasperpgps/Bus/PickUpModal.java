package com.evlazo.vasperpgps.Bus;

/** One pick-up point of a route: its route_detail_id and its stop name. */
public class PickUpModal {
    String id, name;

    public PickUpModal(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
