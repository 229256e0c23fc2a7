/*
 * Maps a case-source status code from "0" to "4" to its display label. Status "1" gets a different
 * label when the viewer is the publisher.
 */
package com.example.ilaw66lawyer.utils;

import android.text.TextUtils;

public class SourceStatusUtils {

    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";

    public static final String MANAGE = "案源管理";
    public static final String RELEASE = "发布者";
    public static final String GRAB_ORDER = "抢单者";

    /**
     * 根据案源状态 显示状态提示
     *
     *  0 待发布
     *  1 进行中（发布者为发布中）
     *  2 已被抢
     *  3 已取消
     *  4 已完成
     */
    public static String getStatusHint(String status,String identity) {

        // Switching on a null String throws NullPointerException, so status must be non-null.
        switch (status) {

            case ZERO:

                return "待发布";

            case ONE:

                // For example, "1" with RELEASE gives 发布中, while with GRAB_ORDER or an empty
                // identity it gives 进行中.
                if (!TextUtils.isEmpty(identity) && identity.equals(RELEASE)) {
                    return "发布中";
                }

                return "进行中";

            case TWO:

                return "已被抢";

            case THREE:

                return "已取消";

            case FOUR:

                return "已完成";

        }

        // Any other code yields an empty string.
        return "";

    }
}
