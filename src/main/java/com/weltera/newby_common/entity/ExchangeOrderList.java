package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

/**
 * 积分兑换记录
 */
public class ExchangeOrderList extends MBaseEntity<PageInfo<ExchangeOrderBean>> {
}
