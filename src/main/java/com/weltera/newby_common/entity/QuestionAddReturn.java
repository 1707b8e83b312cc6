package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 提问/回答的返回, result 为新问题的 questionId
 */
public class QuestionAddReturn extends MBaseEntity<String> {
}
