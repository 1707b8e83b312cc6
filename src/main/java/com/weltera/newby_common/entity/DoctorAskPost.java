package com.weltera.newby_common.entity;

public class DoctorAskPost {

    private String questionId;
    private int amount;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
