/*
 * Paged list of a user's livestock. Paging fields come from PageInfo. Each item holds the
 * livestock id, a nested CattleBean.UserLivestockBean, and three image paths for head, body and
 * tail views.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

/**
 * 用户的牲畜列表
 */
public class Sheep extends MBaseEntity<Sheep.ResultBean> {

    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        public static class ListBean {

            private String userLivestockId;
            /**
             * Reuses the nested type declared in CattleBean instead of declaring its own, so this
             * list and CattleBean share one shape.
             */
            private CattleBean.UserLivestockBean userLivestock;
            private String imageHeadPath;
            private String imageBodyPath;
            private String imageTailPath;

            public String getUserLivestockId() {
                return userLivestockId;
            }

            /**
             * Only the id and the nested livestock can be set. The three image paths are read-only
             * after parsing.
             */
            public void setUserLivestockId(String userLivestockId) {
                this.userLivestockId = userLivestockId;
            }

            public CattleBean.UserLivestockBean getUserLivestock() {
                return userLivestock;
            }

            public void setUserLivestock(CattleBean.UserLivestockBean userLivestock) {
                this.userLivestock = userLivestock;
            }

            public String getImageHeadPath() {
                return imageHeadPath;
            }

            public String getImageBodyPath() {
                return imageBodyPath;
            }

            public String getImageTailPath() {
                return imageTailPath;
            }
        }
    }
}
