/*
 * Product category response whose result is a list of beans, each wrapping a category that holds
 * only its name. Both nested beans are Serializable, and their setters let a category be replaced
 * or renamed after parsing.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类(保存在本地, 需可序列化)
 */
public class ProductCategory extends MBaseEntity<List<ProductCategory.ResultBean>> {

    public static class ResultBean implements Serializable {

        private CategoryBean category;

        public CategoryBean getCategory() {
            return category;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        /**
         * Must stay Serializable along with its outer bean. A non-serializable field here would
         * make serializing the whole category fail.
         */
        public static class CategoryBean implements Serializable {

            private String categoryName;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
