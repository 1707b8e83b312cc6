package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

/**
 * 我的培训报名
 */
public class TrainOrderList extends MBaseEntity<PageInfo<TrainBean>> {
}
