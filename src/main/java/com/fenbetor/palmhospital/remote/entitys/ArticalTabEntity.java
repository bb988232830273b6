/*
 * Read-only article category tab made of a code and a display name.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 文章分类tab
 */
public class ArticalTabEntity {

    private String id;//分类编码（查询列表时作为newstype）
    private String codeName;//分类名称

    public String getId() {
        return id;
    }

    public String getCodeName() {
        return codeName;
    }
}
