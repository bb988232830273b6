/*
 * Read-only news or notice entry for a hospital.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 医院新闻 / 公告
 */
public class HospitalNew implements Serializable {
    private String id;
    /**
     * A notice is told apart from news only by this text, so type checks are string matches rather
     * than codes.
     */
    private String newstype;//类型，含"公告"为公告
    private String title;
    private String subtitle;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getNewstype() {
        return newstype;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCreatetime() {
        return createtime;
    }
}
