package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * Every field is a String, status and button codes included, so compare against "1", "-1" and so
 * on. Unset fields read null.
 */
public class SourceCarOrder {
    public String id;//	主键
    public String orderNo;//	订单编号
    public String status;//	订单状态（为1待上传合同，2待上传授权函3待详谈4待沟通，为5沟通成功，为6沟通失败）
    public String taskType;//	任务类型
    public String agentType;//	代理类型
    public String insuranceCompany;//	保险公司
    public String province;//	省id
    public String city;//	市id
    public String provinceName;//	省名称
    public String cityName;//	市名称
    public String contractFiled;//	合同附件地址
    public String authFiled;//	授权函附件地址
    public String lawyerId;//	律师ID
    public String taskRequire;//	任务要求
    public String auditReason;//	驳回原因
    public String createTime;//	订单创建时间:
    public String taskTypeText;//	任务类型:
    public String statusText;//	订单状态:
    public String agentTypeText;//	代理类型:
    public String contractUrl;//	合同下载地址:
    public String authUrl;//	授权函下载地址:
    public String comfirm;//	是否可确认进入谈单阶段:-1不可操作,0不可操作.，1,3可操作按钮
    public String comfirmText;//	按钮名称:
    public String audit;//	是否可以审核状态:-1不可操作,0点击弹出框,1,3.可审核
    public String auditText;//	按钮名称: 订单下方时间旁边的各种图标
    public String contact;//	被原告或者被告联系方式:
    public String plaintiff;//	被原告名称
    public String contacthone;//	客户联系方式
}
