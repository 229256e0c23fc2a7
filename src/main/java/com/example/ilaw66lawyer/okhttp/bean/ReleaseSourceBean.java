/*
 * Request object for creating a clue record. Its fields are filled only through
 * ReleaseSourceBuilder: the chained setters collect values, and buid() passes the builder to the
 * constructor, which copies every field across. Fields whose setter was never called stay null.
 * The bean declares no getters or setters, so after construction its fields are reachable only by
 * its own code or by reflection.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 创建的对象bean
 */
public class ReleaseSourceBean implements Serializable {
    private String authorizedTime;//代理时间
    private String caseDeadline;//案件期限
    private String caseLocation;//案件所在地
    private String caseValue;//案值
    private String customerLocation;//客户所在地
    private String clueDescription;//描述
    private String finishTime;//截单时间
    private String gender;//性别(1男 2女)
    private String lawyerId;//律师id
    private String lawyerLocation;//律师所在地
    private String state;//状态
    private String type;//案件类型

    /**
     * Public, so a builder can be passed here directly instead of calling buid(). A null builder
     * throws NullPointerException on the first field read.
     */
    public ReleaseSourceBean(ReleaseSourceBuilder builder) {
        authorizedTime = builder.authorizedTime;
        caseDeadline = builder.caseDeadline;
        caseLocation = builder.caseLocation;
        caseValue = builder.caseValue;
        customerLocation = builder.customerLocation;
        clueDescription = builder.clueDescription;
        finishTime = builder.finishTime;
        gender = builder.gender;
        lawyerId = builder.lawyerId;
        lawyerLocation = builder.lawyerLocation;
        state = builder.state;
        type = builder.type;
    }


    /**
     * Static nested class, so it needs no outer instance. Each setter returns this for chaining,
     * e.g. new ReleaseSourceBuilder().setType(t).setState(s).buid().
     */
    public static class ReleaseSourceBuilder {
        private String authorizedTime;//代理时间
        private String caseDeadline;//案件期限
        private String caseLocation;//案件所在地
        private String caseValue;//案值
        private String customerLocation;//客户所在地
        private String clueDescription;//描述
        private String finishTime;//截单时间
        /**
         * Values are stored verbatim. Nothing checks that gender is 1 or 2 as the bean's comment
         * describes.
         */
        private String gender;//性别
        private String lawyerId;//律师id
        private String lawyerLocation;//律师所在地
        private String state;//状态
        private String type;//案件类型

        public ReleaseSourceBuilder() {

        }

        /**
         * Calling a setter again overwrites the earlier value, so the last call wins. Null is
         * accepted and simply left in the field.
         */
        public ReleaseSourceBuilder setAuthorizedTime(String authorizedTime) {
            this.authorizedTime = authorizedTime;
            return this;
        }

        public ReleaseSourceBuilder setCaseDeadline(String caseDeadline) {
            this.caseDeadline = caseDeadline;
            return this;
        }

        public ReleaseSourceBuilder setCaseLocation(String caseLocation) {
            this.caseLocation = caseLocation;
            return this;
        }

        public ReleaseSourceBuilder setCaseValue(String caseValue) {
            this.caseValue = caseValue;
            return this;
        }

        public ReleaseSourceBuilder setCustomerLocation(String customerLocation) {
            this.customerLocation = customerLocation;
            return this;
        }

        public ReleaseSourceBuilder setClueDescription(String clueDescription) {
            this.clueDescription = clueDescription;
            return this;
        }

        public ReleaseSourceBuilder setFinishTime(String finishTime) {
            this.finishTime = finishTime;
            return this;
        }

        public ReleaseSourceBuilder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public ReleaseSourceBuilder setLawyerId(String lawyerId) {
            this.lawyerId = lawyerId;
            return this;
        }

        public ReleaseSourceBuilder setLawyerLocation(String lawyerLocation) {
            this.lawyerLocation = lawyerLocation;
            return this;
        }

        public ReleaseSourceBuilder setState(String state) {
            this.state = state;
            return this;
        }

        public ReleaseSourceBuilder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new bean from the builder's current state, so one builder can produce
         * several beans. Changing the builder afterwards does not touch beans already built,
         * because the constructor copied the String references.
         */
        public ReleaseSourceBean buid() {
            return new ReleaseSourceBean(this);
        }
    }
}
