/*
 * Serializable pinning record with location, count, cycle and an effect date as a long, tied to a
 * lawyer and a province/city pair.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:案源置顶
 */
public class CaseSourceTopResponse implements Serializable {
    /**
     * id : 0
     * location : string
     * count : 0
     * cityId : 0
     * cycle : 0
     * effectDate : 0
     * lawyerId : string
     * provinceId : 0
     */

     public int id;
     public String location;
     public int count;
     public int cityId;
     public int cycle;
     public long effectDate;
     public String lawyerId;
     public int provinceId;

    @Override
    public String toString() {
        // Numeric fields print unquoted, while location and lawyerId are quoted, so a null string
        // shows as 'null'.
        return "CaseSourceTopResponse{" +
                "id=" + id +
                ", location='" + location + '\'' +
                ", count=" + count +
                ", cityId=" + cityId +
                ", cycle=" + cycle +
                ", effectDate=" + effectDate +
                ", lawyerId='" + lawyerId + '\'' +
                ", provinceId=" + provinceId +
                '}';
    }
}
