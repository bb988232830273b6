/*
 * Inpatient daily bill grouped by fee category: each instance holds one category with its total
 * and its line items, and the nested ZhuYuanDetail holds one item. Both extend DailyListingBase
 * and expose getters only, with amounts, prices and ratios kept as strings.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 住院日清单-费用分类
 */
public class DailyListingZhuYuan extends DailyListingBase implements Serializable {
    private String typeName;//费用类别
    private String total;//类别合计
    private List<ZhuYuanDetail> detailList;//明细

    public String getTypeName() {
        return typeName;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the list reference held by this object, not a copy; it is null if never set.
     */
    public List<ZhuYuanDetail> getDetailList() {
        return detailList;
    }

    /**
     * 住院日清单-费用明细
     */
    public static class ZhuYuanDetail extends DailyListingBase implements Serializable {
        private String itemName;
        private String itemUnit;//规格
        private String ypdm;//编码
        private String amount;//数量
        private String mxdw;//单位
        private String unitPrice;//单价
        private String sumMoney;//金额
        private String selfProportion;//自付比例

        public String getItemName() {
            return itemName;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getYpdm() {
            return ypdm;
        }

        public String getAmount() {
            return amount;
        }

        public String getMxdw() {
            return mxdw;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getSelfProportion() {
            return selfProportion;
        }
    }
}
