/*
 * Request body for a paid question to a chosen vet, holding the question id, the amount and the
 * user id, filled through setters only.
 */
package com.weltera.newby_common.entity;

public class DoctorAskPost {

    private String questionId;
    private int amount;
    /** 被咨询的兽医 */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
