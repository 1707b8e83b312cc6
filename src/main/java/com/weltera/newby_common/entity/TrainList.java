package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

/**
 * 培训课程列表
 */
public class TrainList extends MBaseEntity<PageInfo<CourseBean>> {
}
