package com.draremex.academy.databean;

/**
 * Region table LocationUtil maps a located province/city name to server ids with. Layout:
 * {"data":{"regionList":[[provinceId, "province name", [{"id":"cityId","areaName":"city name"}, ...]], ...]}}.
 * The ids are the server's; none are bundled here, so an empty list ships (no name is mapped).
 */
public class CityJson {
    public static final String cityJson = "{\"data\":{\"regionList\":[]}}";
}
