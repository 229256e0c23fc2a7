/*
 * Holds the request parameters of a pre-order call. Every field is set through a setter and none
 * has a getter, so whatever turns the object into JSON must read the fields directly, and renaming
 * a field changes the key that is sent. biz_content is a nested AdvanceOrderContent object, not a
 * string.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 支付宝预下单请求参数; sent as JSON (requestParamJson), so the field names are the Alipay keys.
 */
public class AdvanceOrder {
    private String app_id;
    private String method;
    private String format;
    private String charset;
    private String sign_type;
    private String timestamp;
    private String version;
    private AdvanceOrderContent biz_content;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBiz_content(AdvanceOrderContent biz_content) {
        this.biz_content = biz_content;
    }
}
