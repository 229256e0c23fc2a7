package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:萃案套餐
 */
public class CaseSourcePackageResponse implements Serializable {
    /**
     * cityId : 0
     * count : 0
     * detail : string
     * giveCount : 0
     * id : string
     * originalPrice : 0
     * price : 0
     * provinceId : 0
     * status : 0
     * title : string
     */

    public Integer cityId;
    public Integer count;
    public String detail;
    public Integer giveCount;
    /**
     * id is a String here, unlike the Integer ids beside it.
     */
    public String id;
    /**
     * Prices are float, so an amount like 0.1 is stored only approximately.
     */
    public float originalPrice;
    public float price;
    public Integer provinceId;
    public Integer status;
    public String title;
}
