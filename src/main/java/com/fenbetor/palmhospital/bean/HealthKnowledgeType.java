/*
 * Read-only pair of a category code and its display name for health-knowledge articles, with no
 * setters.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 健康知识分类
 */
public class HealthKnowledgeType implements Serializable {
    private String articletype;//分类编码
    private String articletypename;//分类名称

    public String getArticletype() {
        return articletype;
    }

    public String getArticletypename() {
        return articletypename;
    }
}
