/*
 * Value holder for one card entry: an int icon, name, clickName, label and type strings, plus a
 * canClick flag, all filled by the six-argument constructor and readable or replaceable through
 * matching getters and setters.
 */
package com.fenbetor.palmhospital.bean;

public class CardCenter {
    private int icon;
    private String name;
    private String clickName;
    private String label;
    private boolean canClick;
    private String type;

    /**
     * No no-argument constructor exists, so every instance starts with all six values; arguments
     * are stored as given in parameter order, with no null or range check.
     */
    public CardCenter(int icon, String name, String clickName, String label, boolean canClick, String type) {
        this.icon = icon;
        this.name = name;
        this.clickName = clickName;
        this.label = label;
        this.canClick = canClick;
        this.type=type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
