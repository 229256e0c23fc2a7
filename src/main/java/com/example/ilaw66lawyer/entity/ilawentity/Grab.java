/*
 * Holds two counts, kept as strings, and a list of GrabChat2 orders, with getters, setters and a
 * toString that prints all three.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述: 咨询请求订单列表中的未被抢答订单类
 */
public class Grab implements Serializable {
    private String noReply;                    //未被抢回复数
    private String grabNum;                    //待抢列表订单总数
    /**
     * Starts as an empty list, so getListNoGrab is non-null until setListNoGrab replaces it, and
     * the replacement may be null.
     */
    ArrayList<GrabChat2> listNoGrab = new ArrayList<>();

    public String getNoReply() {
        return noReply;
    }

    public void setNoReply(String noReply) {
        this.noReply = noReply;
    }

    public String getGrabNum() {
        return grabNum;
    }

    public void setGrabNum(String grabNum) {
        this.grabNum = grabNum;
    }

    public ArrayList<GrabChat2> getListNoGrab() {
        return listNoGrab;
    }

    public void setListNoGrab(ArrayList<GrabChat2> listNoGrab) {
        this.listNoGrab = listNoGrab;
    }

    @Override
    public String toString() {
        return "Grab{" +
                "noReply='" + noReply + '\'' +
                ", grabNum='" + grabNum + '\'' +
                ", listNoGrab=" + listNoGrab +
                '}';
    }
}
