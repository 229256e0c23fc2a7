/*
 * Two lists, province and city, both holding Province entries.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

public class ProvinceAndCity {
    public ArrayList<Province> province;
    public ArrayList<Province> city;
}
