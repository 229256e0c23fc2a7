/*
 * Integer codes 0, 1 and 2 separate item, no-network and no-data rows.
 */
package com.example.ilaw66lawyer.ui.adapters.type;

public class ViewType {
    public static final int ITEM = 0;
    public static final int NO_NET = 1;
    public static final int NO_DATA = 2;

    protected final String NetView = "netErrorView";
}
