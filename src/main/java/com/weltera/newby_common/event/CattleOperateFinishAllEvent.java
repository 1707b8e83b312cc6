/*
 * Carries no data; receiving an instance of this type is the whole signal.
 */
package com.weltera.newby_common.event;

public class CattleOperateFinishAllEvent {
}
