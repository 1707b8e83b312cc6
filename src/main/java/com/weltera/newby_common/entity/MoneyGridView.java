/*
 * Amounts for the selection grid: a list of amount strings, each with a mutable select flag used
 * to mark the chosen entry. The flag is the only field that can change after parsing.
 */
package com.weltera.newby_common.entity;

import java.util.List;

/**
 * 金额选择表格的数据, 读自 assets 里的 money.json(保证金, 元) / letter.json(打赏, 分)
 */
public class MoneyGridView {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as text as read from the asset file.
         */
        private String number;
        private boolean select;

        public String getNumber() {
            return number;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
