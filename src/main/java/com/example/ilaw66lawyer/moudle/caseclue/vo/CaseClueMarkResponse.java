/*
 * Adds a CaseClueMarkData payload to the fields inherited from BaseBean.
 */
package com.example.ilaw66lawyer.moudle.caseclue.vo;

import com.example.ilaw66lawyer.okhttp.bean.BaseBean;

public class CaseClueMarkResponse extends BaseBean {

    public CaseClueMarkData data;
}
