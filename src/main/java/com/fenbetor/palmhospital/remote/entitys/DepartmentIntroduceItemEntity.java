/*
 * Holds a department or treatment item's ids, name, introduction, team and picture as read-only
 * fields, plus a selected flag, the only field with a setter.
 */
package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 科室/诊疗项目信息
 */
public class DepartmentIntroduceItemEntity {

    private String departmentId;//科室id
    private String itemId;//诊疗项目id
    private String name;//名称
    private String intro;//介绍
    private String team;//团队
    private String picUrl;//图片地址
    private boolean selected;//列表中是否选中（界面状态）

    public String getDepartmentId() {
        return departmentId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getTeam() {
        return team;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing else in this class changes the flag, so selecting another item doesn't unselect this
     * one.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
