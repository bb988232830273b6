/*
 * Read-only page of article summaries with total and displayed record counts; getAaData returns
 * null when no list was set.
 */
package com.fenbetor.palmhospital.remote.entitys;

import java.util.List;

/**
 * Description: 文章分页列表
 */
public class ArticalListResponseEntity {

    private List<ArticalListEntity> aaData;//当前页数据
    private int iTotalRecords;//总记录数
    private int iTotalDisplayRecords;//已显示记录数

    public List<ArticalListEntity> getAaData() {
        return aaData;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public int getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }
}
