/*
 * Response type whose result is one PageInfo page of CooperateBean entries, next to the inherited
 * code and message.
 */
package com.weltera.newbyfarmer.entity;

import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

public class CooperateList extends MBaseEntity<PageInfo<CooperateBean>> {
}
