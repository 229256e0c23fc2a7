/*
 * Pairs an upload result string with an int flag and is Serializable. The two-argument constructor
 * is the only one, so the class has no no-arg constructor.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

public class UploadFileInfo implements Serializable {
    private String result;
    private int uploadFlag;


    public UploadFileInfo(String result, int uploadFlag) {
        this.result = result;
        this.uploadFlag = uploadFlag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * Prints the result in quotes and the flag as a number, for example
     * UploadFileInfo{result='ok', uploadFlag=1}.
     */
    @Override
    public String toString() {
        return "UploadFileInfo{" +
                "result='" + result + '\'' +
                ", uploadFlag=" + uploadFlag +
                '}';
    }
}
