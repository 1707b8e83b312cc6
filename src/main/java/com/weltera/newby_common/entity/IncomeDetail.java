/*
 * Response wrapper whose result is a PageInfo page of IncomeDetailBean records.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

public class IncomeDetail extends MBaseEntity<PageInfo<IncomeDetailBean>> {
}
