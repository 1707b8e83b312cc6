/*
 * A single-method callback that receives a Class object of any type.
 */
package com.weltera.newby_common.db;

public interface SetListAdapter {
    void set(Class<?> cla);
}
