/*
 * Result of a price query holding the charge categories and, separately, the items of the first
 * category only; items of other categories are not in this object. Neither list has an
 * initializer, so either getter can return null when the field is absent.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 价格查询
 */
public class PriceQuery implements Serializable {
    private List<PriceType> typeList;//收费类别
    private List<PriceItem> firstPriceList;//第一个类别的收费项目

    public List<PriceType> getTypeList() {
        return typeList;
    }

    public List<PriceItem> getFirstPriceList() {
        return firstPriceList;
    }

    /**
     * 收费类别
     */
    public static class PriceType implements Serializable {
        private String typeCode;
        private String typeName;
        /**
         * A String flag, so test it with equals on "1" rather than by parsing.
         */
        private String twoTypeFlag;//"1" 表示有二级分类

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTwoTypeFlag() {
            return twoTypeFlag;
        }
    }

    /**
     * 收费项目
     */
    public static class PriceItem implements Serializable {
        private String name;
        private String price;
        private String unit;
        private String remark;
        private String company;//生产厂家
        /**
         * Local view state, not price data; setOpen changes it per item so each row keeps its own
         * expanded state.
         */
        private boolean open;//列表中是否展开

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getRemark() {
            return remark;
        }

        public String getCompany() {
            return company;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
