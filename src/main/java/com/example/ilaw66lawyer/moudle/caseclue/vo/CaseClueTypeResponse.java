package com.example.ilaw66lawyer.moudle.caseclue.vo;

import com.example.ilaw66lawyer.moudle.casergister.vo.CaseType;

import java.util.ArrayList;

/**
 * Reply of clue/types: the clue types, each {type, name, color}.
 */
public class CaseClueTypeResponse {
    public ArrayList<CaseType.Detail> data;

    @Override
    public String toString() {
        return "CaseClueTypeResponse{data=" + data + '}';
    }
}
