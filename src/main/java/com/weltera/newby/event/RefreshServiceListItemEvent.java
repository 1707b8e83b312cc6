/*
 * Event object that carries a list of Sheep.ResultBean.ListBean items. The constructor and setter
 * store the given list reference directly, and the getter returns that same reference.
 */
package com.weltera.newby.event;

import com.weltera.newby_common.entity.Sheep;

import java.util.List;

public class RefreshServiceListItemEvent {
   private List<Sheep.ResultBean.ListBean> listBeans;

    public List<Sheep.ResultBean.ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<Sheep.ResultBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public RefreshServiceListItemEvent(List<Sheep.ResultBean.ListBean> listBeans){
        this.listBeans = listBeans;
    }
}
