package com.example.ilaw66lawyer.okhttp.bean;

/**
 * 律师信息bean：code、message 和 result 同 BaseBean，result 为律师信息的 JSON 字符串
 */
public class LawyerBean extends BaseBean {
}
