package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.PageInfo;

/**
 * 资讯分页
 */
public class ShowsPageInfo extends PageInfo<ShowsMultimedia> {
}
