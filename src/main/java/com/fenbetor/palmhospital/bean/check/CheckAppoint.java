/*
 * Carries two lists as one serializable value, QueryCategory entries and CheckItem entries, each
 * null until its setter runs and each handed back by its getter as the stored list itself, so
 * edits made by a caller show through.
 */
package com.fenbetor.palmhospital.bean.check;

import java.io.Serializable;
import java.util.List;

public class CheckAppoint  implements Serializable{
    private List<QueryCategory> category;
    private List<CheckItem> firstCategoryDataList;

    public List<QueryCategory> getCategory() {
        return category;
    }

    public void setCategory(List<QueryCategory> category) {
        this.category = category;
    }

    public List<CheckItem> getFirstCategoryDataList() {
        return firstCategoryDataList;
    }

    public void setFirstCategoryDataList(List<CheckItem> firstCategoryDataList) {
        this.firstCategoryDataList = firstCategoryDataList;
    }

}
