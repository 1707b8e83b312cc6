/*
 * Response wrapper built on MBaseEntity, whose result bean carries only the answer order id sent
 * back by the server and has no setter.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class LetterOrderReturn extends MBaseEntity<LetterOrderReturn.ResultBean> {

    public static class ResultBean {

        private String answerOrderId;

        public String getAnswerOrderId() {
            return answerOrderId;
        }
    }
}
