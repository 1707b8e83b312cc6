/*
 * Administrative region response. Each result entry lists children, and each child wraps a region
 * with a code, a short name and a full name.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.util.List;

/**
 * 行政区域: result 的第一项是所查区域, children 是它的下级区域
 */
public class Province extends MBaseEntity<List<Province.ResultBean>> {

    public static class ResultBean {

        /**
         * Lower-level regions under the queried area, one ChildrenBean per region.
         */
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private RegionBeanX region;

            public RegionBeanX getRegion() {
                return region;
            }

            /**
             * Read-only. All three values come from parsing because there are no setters.
             */
            public static class RegionBeanX {

                private String code;
                private String name;
                private String fullName;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public String getFullName() {
                    return fullName;
                }
            }
        }
    }
}
