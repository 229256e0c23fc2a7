package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.util.ArrayList;

/**
 * Description:查询案源周期内已抢数量
 */
public class CaseConsumeResponse{

    /**
     * code : 0
     * data : [{"count":0,"cycle":0,"effectDate":0,"id":0,"lawyerId":"string","status":"string"}]
     * msg : string
     */

    public int code;
    public String msg;
    /**
     * data stays null when unset, so check it before iterating.
     */
    public ArrayList<Data> data;

    /**
     * Static nested class, so it can be created without an outer CaseConsumeResponse.
     */
    public static class Data{
        /**
         * count : 0
         * cycle : 0
         * effectDate : 0
         * id : 0
         * lawyerId : string
         * status : string
         */

        public int count;
        public int cycle;
        public long effectDate;
        public int id;
        public String lawyerId;
        public String status;
    }
}
