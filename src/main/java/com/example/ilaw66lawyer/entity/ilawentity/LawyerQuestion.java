/*
 * Summary of a lawyer's questions: string counts by review state plus a list of Answer entries.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;
import java.util.ArrayList;

public class LawyerQuestion implements Serializable {
    public String countAll;
    public String countJudged;    //已评价数
    public String countWaitCommit; //待完成数
    public String countWaitJudge;   //待评价数
    public ArrayList<Answer> answers;


    /**
     * Non-static inner class; it is Serializable, and so is its enclosing LawyerQuestion.
     */
    public class Answer implements Serializable {
        public String createTime;  //时间戳
        public String createTimeStr;  //时间文字描述
        public String lawyerId;
        public String requestId;
        public String statusText; //状态名称
        public String tId;
        public String title;
        public String type;
        public String typeText; //问答类型（显示）
    }

}
