package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Province or city of the region table in CityJson, as LocationUtil reads it.
 */
public class City implements Serializable {
    private int id;
    private String city_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
