package com.fennovo.travelmodule.model;

import com.fennovo.model.Vertice;

/**
 * A place on a stage (start, end or the tour operator's office) with its hotel, as the tour JSON
 * names it.
 */
public class Place {
    private String place_name;
    private String hotel_name;
    private String hotel_street;
    private String hotel_telephone;
    private Vertice coordinate;

    public Vertice getCoordinate() {
        return coordinate;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getHotel_street() {
        return hotel_street;
    }

    public String getHotel_telephone() {
        return hotel_telephone;
    }
}
