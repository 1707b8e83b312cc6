/*
 * Describes an exchangeable product with its id, image path and nested name, description, point
 * and price, plus two fields that only the app sets: a chosen quantity and a selected flag. Both
 * classes implement Serializable, so a whole product, nested bean included, can be passed as one
 * serialized object.
 */
package com.weltera.newby_common.entity;

import java.io.Serializable;

public class CreditProductBean implements Serializable {

    private String exchangeProductId;
    private String imagePath;
    private ExchangeProductBean exchangeProduct;
    /**
     * Starts at 0 and changes only through setSelectNum; nothing in this class bounds it.
     */
    private int selectNum; //本地选择数量
    private boolean select; //本地选中状态

    public String getExchangeProductId() {
        return exchangeProductId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ExchangeProductBean getExchangeProduct() {
        return exchangeProduct;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class ExchangeProductBean implements Serializable {

        private String exchangeProductName;
        private String exchangeProductDescription;
        private int point;
        private int price;

        public String getExchangeProductName() {
            return exchangeProductName;
        }

        public String getExchangeProductDescription() {
            return exchangeProductDescription;
        }

        public int getPoint() {
            return point;
        }

        public int getPrice() {
            return price;
        }
    }
}
