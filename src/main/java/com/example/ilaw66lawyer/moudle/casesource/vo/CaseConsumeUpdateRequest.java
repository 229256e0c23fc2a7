/*
 * Serializable update request with a numeric id, a lawyer id, and count and cycle kept as strings.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

public class CaseConsumeUpdateRequest implements Serializable {
    /**
     * A primitive int, so an unset id reads as 0, not null.
     */
    public int id;
    public String lawyerId;
    //案源数量
    public String count;
    //周期天数
    public String cycle;

    @Override
    public String toString() {
        return "CaseConsumeUpdateRequest{" +
                "id=" + id +
                ", lawyerId='" + lawyerId + '\'' +
                ", count='" + count + '\'' +
                ", cycle='" + cycle + '\'' +
                '}';
    }
}
