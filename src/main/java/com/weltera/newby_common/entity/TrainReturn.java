package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 培训报名的返回, result 为生成的报名订单
 */
public class TrainReturn extends MBaseEntity<TrainBean> {
}
