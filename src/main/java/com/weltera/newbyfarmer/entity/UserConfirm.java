/*
 * Response type with only the inherited MBaseEntity fields and an untyped Object result.
 */
package com.weltera.newbyfarmer.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class UserConfirm extends MBaseEntity<Object> {
}
