/*
 * Response carrying a list of stock entries, each pairing a station stock id and available
 * quantity with nested product details, plus two fields kept only on the device: a chosen count
 * and a selected flag. The response is Parcelable so it can pass between Android components.
 * writeToParcel writes the code, the message, then the whole list as one Serializable, and the
 * Parcel constructor reached through CREATOR reads them back in that same order. Because the list
 * goes through Java serialization, each nested bean implements Serializable.
 */
package com.weltera.newbyfarmer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.io.Serializable;
import java.util.List;

public class Deliver extends MBaseEntity<List<Deliver.ResultBean>> implements Parcelable {

    public Deliver() {
    }

    @SuppressWarnings("unchecked")
    protected Deliver(Parcel in) {
        // Reads must follow writeToParcel's order (int, String, Serializable); swapping any two
        // would misread the parcel.
        setCode(in.readInt());
        setMessage(in.readString());
        // The unchecked cast assumes the serialized object is the result list; a null result
        // written by writeSerializable comes back as null.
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
        // The cast throws ClassCastException unless the list's own class is Serializable;
        // ArrayList, for example, is.
        dest.writeSerializable((Serializable) getResult());
    }

    /**
     * Instances cross the parcel by Java serialization, so selectedNum and select, not being
     * transient, survive the round trip along with the server fields.
     */
    public static class ResultBean implements Serializable {

        private String stationStockId;
        private ProductVoBean productVo;
        private int availableQuantity; //可用库存
        private int selectedNum; //本地选择数量
        private boolean select; //本地选中状态

        public String getStationStockId() {
            return stationStockId;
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

        public static class ProductVoBean implements Serializable {

            private String imagePath;
            private String categoryName;
            private ProductBean product;

            public String getImagePath() {
                return imagePath;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public ProductBean getProduct() {
                return product;
            }

            public static class ProductBean implements Serializable {

                private String productName;
                private String productDescription;
                private String detailUrl;
                private int salePrice;

                public String getProductName() {
                    return productName;
                }

                public String getProductDescription() {
                    return productDescription;
                }

                public String getDetailUrl() {
                    return detailUrl;
                }

                public int getSalePrice() {
                    return salePrice;
                }
            }
        }
    }
}
