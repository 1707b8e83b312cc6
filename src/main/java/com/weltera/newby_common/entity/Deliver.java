/*
 * Response wrapper whose result is a list of stock entries. Each entry combines a station stock
 * record, a product view with price data, an available quantity and two app-only fields for chosen
 * quantity and selection. Deliver itself is Parcelable: it writes the inherited code and message
 * as plain parcel values and the whole result list as one Serializable. That is why ResultBean and
 * every bean nested in it implements Serializable. The parcel constructor and writeToParcel share
 * one order: code, message, result.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.io.Serializable;
import java.util.List;

public class Deliver extends MBaseEntity<List<Deliver.ResultBean>> implements Parcelable {

    public Deliver() {
    }

    /**
     * The cast back to a list cannot be checked at runtime because of type erasure, so the warning
     * is suppressed. A parcel holding some other list content would only fail later, when an
     * element is used as a ResultBean.
     */
    @SuppressWarnings("unchecked")
    protected Deliver(Parcel in) {
        setCode(in.readInt());
        setMessage(in.readString());
        setResult((List<Deliver.ResultBean>) in.readSerializable());
    }

    public static final Creator<Deliver> CREATOR = new Creator<Deliver>() {
        @Override
        public Deliver createFromParcel(Parcel in) {
            return new Deliver(in);
        }

        @Override
        public Deliver[] newArray(int size) {
            return new Deliver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeString(getMessage());
        // The list stored as result must itself be Serializable, as ArrayList is; otherwise this
        // cast throws ClassCastException. Each element's whole object graph is serialized too, so
        // adding a field of a non-serializable type to any nested bean makes writing fail.
        dest.writeSerializable((Serializable) getResult());
    }

    public static class ResultBean implements Serializable {

        private StationStockBean stationStock;
        private ProductVoBean productVo;
        /**
         * Kept separately from lockQuantity in StationStockBean; this class does not derive one
         * value from the other.
         */
        private int availableQuantity; //可用库存
        private int selectedNum; //本地选择数量
        /**
         * Because this field sits in the serialized graph, the chosen quantity and the selection
         * survive a trip through the parcel along with the server data.
         */
        private boolean select; //本地选中状态

        public StationStockBean getStationStock() {
            return stationStock;
        }

        public ProductVoBean getProductVo() {
            return productVo;
        }

        public int getAvailableQuantity() {
            return availableQuantity;
        }

        public int getSelectedNum() {
            return selectedNum;
        }

        public void setSelectedNum(int selectedNum) {
            this.selectedNum = selectedNum;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class StationStockBean implements Serializable {

            private String stationId;
            private int lockQuantity;
            private int productNumber;

            public String getStationId() {
                return stationId;
            }

            public int getLockQuantity() {
                return lockQuantity;
            }

            public void setProductNumber(int productNumber) {
                this.productNumber = productNumber;
            }
        }

        public static class ProductVoBean implements Serializable {

            private String productId;
            private String imagePath;
            private String categoryName;
            private ProductBean product;
            private ProductPriceBean productPrice;

            public String getProductId() {
                return productId;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public ProductBean getProduct() {
                return product;
            }

            public ProductPriceBean getProductPrice() {
                return productPrice;
            }

            public static class ProductBean implements Serializable {

                private String productId;
                private String productName;
                private String productDescription;
                private String remark;
                private String detailUrl;

                public String getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductDescription() {
                    return productDescription;
                }

                public String getRemark() {
                    return remark;
                }

                public String getDetailUrl() {
                    return detailUrl;
                }
            }

            public static class ProductPriceBean implements Serializable {

                private int normalPrice;
                private int memberPrice;
                private int productScope; //1 仅会员可购

                public int getNormalPrice() {
                    return normalPrice;
                }

                public int getMemberPrice() {
                    return memberPrice;
                }

                public int getProductScope() {
                    return productScope;
                }
            }
        }
    }
}
