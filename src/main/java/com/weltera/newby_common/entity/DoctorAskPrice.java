/*
 * The result is a boxed Integer, so unboxing a null result throws NullPointerException.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class DoctorAskPrice extends MBaseEntity<Integer> {
}
