/*
 * A subscribed city as the server returns it, with getters and no setters.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 已订阅城市
 */
public class City {
    private String id;          //订阅记录id
    private String cityName;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
