/*
 * Types an APIResponse2 whose data is a PageInfo page of ShowsSceneDetail items, and renders
 * itself as JSON with fastjson.
 */
package com.weltera.newby_common.entity;

import com.alibaba.fastjson.JSON;
import com.weltera.newby_common.ui.base.PageInfo;
import com.weltera.newby_common.utils.APIResponse2;

public class ShowsSceneResponse extends APIResponse2<PageInfo<ShowsSceneDetail>>
{
    @Override
    public String toJSONString()
    {
        // fastjson builds the text from this object's public getters, inherited ones included.
        return JSON.toJSONString(this);
    }
}
