/*
 * Holds an article's HTML body as read from a response.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 文章详情
 */
public class ArticalDetailEntity {

    private String content;//正文（html）

    public String getContent() {
        return content;
    }
}
