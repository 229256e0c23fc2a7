package com.example.ilaw66lawyer.moudle.casergister.vo;

import java.util.ArrayList;

/**
 * Reply of case/types: the case groups (SSZC, FLWS) with their children.
 */
public class CaseTypeResponse {
    public ArrayList<CaseType> data;

    @Override
    public String toString() {
        return "CaseTypeResponse{data=" + data + '}';
    }
}
