/*
 * Response type whose result is a single Contact.ResultBean instead of a list.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class ContactDetail extends MBaseEntity<Contact.ResultBean> {
}
