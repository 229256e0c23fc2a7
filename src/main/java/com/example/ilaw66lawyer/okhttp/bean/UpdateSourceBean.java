/*
 * Request object for updating an existing clue, filled only through UpdateBuilder. The builder's
 * chained setters collect values, and buid() hands the builder to the constructor, which copies
 * all thirteen fields. Compared with ReleaseSourceBean it carries the clue id and grabLawyer
 * instead of lawyerId. Fields never set stay null, except id, which is 0. No getters are declared,
 * so the fields are reachable only by the bean's own code or by reflection.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 更新线索bean
 */
public class UpdateSourceBean implements Serializable {

    private String authorizedTime; //代理期限
    private String caseDeadline; //案件截止时间（反馈截止时间）
    private String caseLocation; //案件所在地
    private String caseValue;//案值
    private String customerLocation;//客户所在地（原暂无地址）
    private String clueDescription;//线索描述
    private String finishTime;//抢单截至时间
    private String gender;//律师性别（ 1为男；2为女）
    private String grabLawyer;//抢单律师id
    /**
     * A primitive int, so a bean built without setId carries id 0 rather than a missing value.
     */
    private int id;//线索id
    private String lawyerLocation;//律师所在地
    private String state;//线索状态（发布时状态默认为新建；更新时为其他状态）
    private String type;//案件类型（民法、商法、诉讼法、经济法、社会法、刑法）

    /**
     * Public, so it can be called directly with a builder. A null builder throws
     * NullPointerException.
     */
    public UpdateSourceBean(UpdateBuilder updateBuilder) {
        this.authorizedTime = updateBuilder.authorizedTime;
        this.caseDeadline = updateBuilder.caseDeadline;
        this.caseLocation = updateBuilder.caseLocation;
        this.caseValue = updateBuilder.caseValue;
        this.customerLocation = updateBuilder.customerLocation;
        this.clueDescription = updateBuilder.clueDescription;
        this.finishTime = updateBuilder.finishTime;
        this.gender = updateBuilder.gender;
        this.grabLawyer = updateBuilder.grabLawyer;
        this.id = updateBuilder.id;
        this.lawyerLocation = updateBuilder.lawyerLocation;
        this.state = updateBuilder.state;
        this.type = updateBuilder.type;
    }

    /**
     * Static nested builder using the default constructor, e.g. new
     * UpdateBuilder().setId(7).setState(s).buid(). Each setter returns this.
     */
    public static class UpdateBuilder {
        private String authorizedTime; //代理期限
        private String caseDeadline; //案件截止时间（反馈截止时间）
        private String caseLocation; //案件所在地
        private String caseValue;//案值
        private String customerLocation;//客户所在地（原暂无地址）
        private String clueDescription;//线索描述
        private String finishTime;//抢单截至时间
        private String gender;//律师性别（ 1为男；2为女）
        private String grabLawyer;//抢单律师id
        private int id;//线索id
        private String lawyerLocation;//律师所在地
        private String state;//线索状态（发布时状态默认为新建；更新时为其他状态）
        private String type;//案件类型（民法、商法、诉讼法、经济法、社会法、刑法）

        public UpdateBuilder setAuthorizedTime(String authorizedTime) {
            this.authorizedTime = authorizedTime;
            return this;
        }

        public UpdateBuilder setCaseDeadline(String caseDeadline) {
            this.caseDeadline = caseDeadline;
            return this;
        }

        public UpdateBuilder setCaseLocation(String caseLocation) {
            this.caseLocation = caseLocation;
            return this;
        }

        public UpdateBuilder setCaseValue(String caseValue) {
            this.caseValue = caseValue;
            return this;
        }

        public UpdateBuilder setCustomerLocation(String customerLocation) {
            this.customerLocation = customerLocation;
            return this;
        }

        public UpdateBuilder setClueDescription(String clueDescription) {
            this.clueDescription = clueDescription;
            return this;
        }

        public UpdateBuilder setFinishTime(String finishTime) {
            this.finishTime = finishTime;
            return this;
        }

        public UpdateBuilder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public UpdateBuilder setGrabLawyer(String grabLawyer) {
            this.grabLawyer = grabLawyer;
            return this;
        }

        /**
         * id is the builder's only primitive field, so it can never be left empty: it is either
         * the set value or 0.
         */
        public UpdateBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public UpdateBuilder setLawyerLocation(String lawyerLocation) {
            this.lawyerLocation = lawyerLocation;
            return this;
        }

        /**
         * The builder applies no default state. Unless this setter is called, state reaches the
         * bean as null.
         */
        public UpdateBuilder setState(String state) {
            this.state = state;
            return this;
        }

        public UpdateBuilder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call builds a fresh bean from the current values, so the builder can be reused.
         * Later setter calls do not alter beans already built.
         */
        public UpdateSourceBean buid() {
            return new UpdateSourceBean(this);
        }
    }

}
