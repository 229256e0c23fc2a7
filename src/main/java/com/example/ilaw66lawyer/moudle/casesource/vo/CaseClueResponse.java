package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:案源推荐
 */
public class CaseClueResponse implements Serializable{
	/**
	 * caseDescription : string
	 * classType : 0
	 * cityId : 0
	 * count : 0
	 * createTime : 0
	 * id : 0
	 * lastDistributeTime : 0
	 * lawyerId : string
	 * provinceId : 0
	 * sales : string
	 * preSales : string
	 * version : 0
	 */

	public String caseDescription;
	/**
	 * Integer fields stay null when unset, while long fields read 0; check for null before
	 * unboxing classType, cityId, count or id.
	 */
	public Integer classType;
	public Integer cityId;
	public Integer count;
	public long createTime;
	public Integer id;
	public long lastDistributeTime;
	public String lawyerId;
	public long provinceId;
	public String sales;
	public String preSales;
	public String cityName;
	public long version;
}
