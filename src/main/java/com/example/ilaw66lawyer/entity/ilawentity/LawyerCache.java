package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 律师待审核的执业资料 (getLawyerCache); same fields as LawyerResumeData.
 */
public class LawyerCache extends LawyerResumeData {
}
