/*
 * Resolves a province name and a city name to their numeric IDs using a region table parsed from
 * the JSON string in CityJson. The table lives in two static collections: a province list, and a
 * map from province ID text to that province's cities. Both are filled on the first lookup that
 * finds the list empty. A lookup first searches the named province's cities and, failing that,
 * takes the first city with the given name in any province.
 */
package com.draremex.academy.utils;

import com.draremex.academy.databean.City;
import com.draremex.academy.databean.CityJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionLogger;

public class LocationUtil {

    /**
     * Loading runs only while this list is empty; once any province has been added, later calls
     * reuse what is there.
     */
    private static ArrayList<City> province_list = new ArrayList<City>();    //所有省
    private static HashMap<String, ArrayList<City>> city_map = new HashMap<String, ArrayList<City>>();    //所有省包含的市

    public static LocationUtil.CityInfo transferCityProvinceName2Code(String provinceName, String cityName){
        if (ListUtils.isEmpty(province_list)) {
            initData();
        }

        // Still empty after loading means the table could not be read, so every lookup returns
        // null.
        if (ListUtils.isEmpty(province_list)) {

            return null;
        }
        if (StringUtils.isEmpty(provinceName) || StringUtils.isEmpty(cityName)) {

            return null;
        }

        if (!ListUtils.isEmpty(province_list)) {
            boolean match = false;
            for (City province : province_list) {
                if (provinceName.equals(province.getCity_name())) {

                    int provinceId = province.getId();
                    // Cities are looked up by the province ID converted to text.
                    ArrayList<City> cities = city_map.get(String.valueOf(provinceId));

                    if (!ListUtils.isEmpty(cities)) {
                        for (City city : cities) {
                            if (cityName.equals(city.getCity_name())) {
                                match = true;
                                int cityId = city.getId();
                                LocationUtil.CityInfo cityInfo = new LocationUtil.CityInfo(provinceId,province.getCity_name(), cityId, city.getCity_name());

                                return cityInfo;
                            }
                        }
                    }
                }
            }

            // 省份下无匹配时，在所有省份中按城市名查找，取第一个匹配
            if (!match) {
                // Example: a call with province B and a city that exists only under province C
                // returns C's IDs and C's name, so provinceName in the result can differ from the
                // argument.
                for (City province : province_list) {
                    int provinceId = province.getId();
                    ArrayList<City> cities = city_map.get(String.valueOf(provinceId));

                    if (!ListUtils.isEmpty(cities)) {
                        for (City city : cities) {
                            if (cityName.equals(city.getCity_name())) {
                                int cityId = city.getId();
                                LocationUtil.CityInfo cityInfo = new LocationUtil.CityInfo(provinceId, province.getCity_name(), cityId, city.getCity_name());

                                return cityInfo;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private static void initData() {
        try {
            String cityJson = CityJson.cityJson;
            JSONObject allCityInfo = new JSONObject(cityJson);

            // Expected shape: data.regionList is an array whose entries are arrays of [province
            // id, province name, array of objects with id and areaName].
            JSONArray cityJsonsArray = allCityInfo.getJSONObject("data").getJSONArray("regionList");
            for (int i = 0; i < cityJsonsArray.length(); i++) {

                JSONArray cityJsons = (JSONArray) cityJsonsArray.get(i);

                String provinceId = String.valueOf(cityJsons.get(0));

                City city = new City();
                city.setId(Integer.parseInt(String.valueOf(cityJsons.get(0))));

                city.setCity_name(cityJsons.get(1).toString());

                province_list.add(city);

                JSONArray provincesArray = (JSONArray) cityJsons.get(2);

                ArrayList<City> sub_city_list = new ArrayList<City>();
                for (int j = 0; j < provincesArray.length(); j++) {

                    JSONObject citysJson = (JSONObject) provincesArray.getJSONObject(j);
                    City city2 = new City();
                    // Only JSONException is caught; a non-numeric id throws NumberFormatException
                    // out of the lookup, and anything parsed before an error stays in the
                    // collections.
                    city2.setId(Integer.parseInt(citysJson.getString("id")));
                    city2.setCity_name(citysJson.getString("areaName"));

                    sub_city_list.add(city2);
                }

                city_map.put(provinceId, sub_city_list);
            }

        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Plain holder for the resolved IDs and names.
     */
    public static class CityInfo {

        public CityInfo(int provinceId, String provinceName, int cityId, String cityName) {
            this.provinceId = provinceId;
            this.provinceName = provinceName;
            this.cityId = cityId;
            this.cityName = cityName;
        }

        public int provinceId;

        public String provinceName;

        public int cityId;

        public String cityName;

    }
}
