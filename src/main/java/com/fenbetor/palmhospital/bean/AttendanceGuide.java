/*
 * Guide or notice entry with an id, title, text, icon name, detail image and remark. Only title
 * and content can be replaced after creation; the id, icon, image and remark have getters only and
 * come from reflection or Java deserialization.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 就医指南 / 公告
 */
public class AttendanceGuide implements Serializable {
    private String announcementsId;//公告id
    private String title;
    private String content;//公告内容
    private String icon;//图标资源名
    private String image;//详情图片
    private String remark;//说明

    public String getAnnouncementsId() {
        return announcementsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }
}
