/*
 * Read-only holder for one health-knowledge article; every field has a getter and none has a
 * setter.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 健康知识文章
 */
public class HealthKnowledge implements Serializable {
    private String title;
    private String titleimage;//标题图片
    /**
     * Read count is a String, so parse it before comparing or summing.
     */
    private String cn;//阅读数
    private String createtime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public String getCn() {
        return cn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }
}
