/*
 * Response type whose result is a PageInfo page of CooperateUserBean items, with nothing added.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

public class CooperativeUserList extends MBaseEntity<PageInfo<CooperateUserBean>> {
}
