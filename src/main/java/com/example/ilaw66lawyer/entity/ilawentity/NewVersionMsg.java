/*
 * Groups a list of notices, one single notice and an integer count.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

public class NewVersionMsg {
    public ArrayList<Notice> msg;
    public Notice noti;
    public int count;
}
