/*
 * Event object holding one public string, flag, with no behavior.
 */
package com.example.ilaw66lawyer.moudle.casebuy.vo;

public class CaseBuySuccessEvent {
    public String flag;
}
