/*
 * Read-only article summary for lists: id, title, publish time and thumbnail, exposed through
 * getters only.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 文章列表项
 */
public class ArticalListEntity {

    private String id;//文章id
    private String title;//标题
    private String createtime;//发布时间
    private String picurl;//缩略图

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPicurl() {
        return picurl;
    }
}
