/*
 * Holds the details of one order: version numbers, amount, status, time, user rating and comment,
 * advance payment, summary flags, purchased services and callback call records. Two non-static
 * inner classes model each callback record and each service line, and both belong to an enclosing
 * OrderDetails instance. Most state is private behind getters and setters, but summary,
 * clueSummary and services are also public fields, so they can be changed without going through
 * the setters.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

public class OrderDetails {
    /**
     * The three version ints start at 0, so a version that was never set reads as 0.
     */
    private int lawyerVersion;
    private int userVersion;
    private int orderVersion;
    private String orderAmount;
    private String orderStatus;
    private String orderTime;
    private String userComment;
    private String advance;
    /**
     * advancePay is a float, so a value such as 0.1 is not stored exactly; advance keeps its own
     * separate string value.
     */
    private float advancePay;
    private String serviceId;
    private String questionType;
    private String isCallback;
    private int userStar;
    private int state;
    private int pinganSummary;
    public int summary;
    public int clueSummary;
    private String duration;
    public ArrayList<Services> services;
    private ArrayList<Record> callbackRecord; // 回电记录
    private String businessCluePaid;//收集已付费

    /**
     * Both flags start false. Their accessors are isSendSms/setSendSms and isNoSingle/setNoSingle,
     * so the bean property names are sendSms and noSingle, not the field names.
     */
    private boolean isSendSms = false;
    private boolean isNoSingle=false;

    public String getBusinessCluePaid() {
        return businessCluePaid;
    }

    public void setBusinessCluePaid(String businessCluePaid) {
        this.businessCluePaid = businessCluePaid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isNoSingle() {
        return isNoSingle;
    }

    public void setNoSingle(boolean noSingle) {
        isNoSingle = noSingle;
    }

    /**
     * Adds nothing beyond Java's field defaults: ints are 0, floats 0.0, booleans false, and
     * strings and lists null.
     */
    public OrderDetails() {
    }

    public int getLawyerVersion() {
        return lawyerVersion;
    }

    public void setLawyerVersion(int lawyerVersion) {
        this.lawyerVersion = lawyerVersion;
    }

    public int getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public void setOrderVersion(int orderVersion) {
        this.orderVersion = orderVersion;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public float getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(float advancePay) {
        this.advancePay = advancePay;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public int getUserStar() {
        return userStar;
    }

    public void setUserStar(int userStar) {
        this.userStar = userStar;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isSendSms() {
        return isSendSms;
    }

    public void setSendSms(boolean sendSms) {
        isSendSms = sendSms;
    }

    public int getPinganSummary() {
        return pinganSummary;
    }

    public void setPinganSummary(int pinganSummary) {
        this.pinganSummary = pinganSummary;
    }


    public int getSummary() {
        return summary;
    }

    public void setSummary(int summary) {
        this.summary = summary;
    }

    public int getClueSummary() {
        return clueSummary;
    }

    public void setClueSummary(int clueSummary) {
        this.clueSummary = clueSummary;
    }

    public ArrayList<Services> getServices() {
        return services;
    }

    public void setServices(ArrayList<Services> services) {
        this.services = services;
    }

    public String getIsCallback() {
        return isCallback;
    }

    public void setIsCallback(String isCallback) {
        this.isCallback = isCallback;
    }

    /**
     * Reads and writes the callbackRecord field under the name record, so a search for
     * getCallbackRecord finds nothing. The list reference itself is returned, so changes made by
     * the caller alter this object's list.
     */
    public ArrayList<Record> getRecord() {
        return callbackRecord;
    }

    public void setRecord(ArrayList<Record> record) {
        this.callbackRecord = record;
    }

    /**
     * Inner and not static, so each Record holds a reference to an OrderDetails; a plain new
     * Record() works only inside an instance, and outside code needs outer.new Record().
     */
    public class Record{
        private String duration;
        private String requestId;
        private String consultingTime;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getConsultingTime() {
            return consultingTime;
        }

        public void setConsultingTime(String consultingTime) {
            this.consultingTime = consultingTime;
        }

        /**
         * Lists the three raw fields; null values print as 'null'.
         */
        @Override
        public String toString() {
            return "Record{" +
                    "duration='" + duration + '\'' +
                    ", requestId='" + requestId + '\'' +
                    ", consultingTime='" + consultingTime + '\'' +
                    '}';
        }
    }

    /**
     * Also a non-static inner class. type, amount, state and purchaseId are public, while price
     * can be read only through getPrice.
     */
    public class Services {
        private float price;
        public String type;
        public int amount;
        public String state;
        public long purchaseId;

        /**
         * Narrows the float price by truncating toward zero: 99.9 gives 99, 0.5 gives 0 and -1.5
         * gives -1, so the fraction is lost. Values beyond int range clamp to Integer.MAX_VALUE or
         * Integer.MIN_VALUE, and NaN gives 0.
         */
        public int getPrice() {
            return (int) price;
        }
    }
}
