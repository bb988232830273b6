/*
 * Floor navigation data: the list of buildings plus the floors of the building currently shown.
 * Construction carries an id, a name and a selected flag, which its only setter changes.
 * ConstructionFloor is read-only, with floor name, intro and map picture.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层导航
 */
public class FloorGuide implements Serializable {
    private List<Construction> construction;//楼栋列表
    private List<ConstructionFloor> firstConstructionFloor;//当前楼栋的楼层

    public List<Construction> getConstruction() {
        return construction;
    }

    public List<ConstructionFloor> getFirstConstructionFloor() {
        return firstConstructionFloor;
    }

    /**
     * 楼栋
     */
    public static class Construction implements Serializable {
        private String constructionId;
        private String name;
        private boolean selected;

        public String getConstructionId() {
            return constructionId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Setting one building's flag does not clear the others, so keeping a single selection is
         * up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 楼层
     */
    public static class ConstructionFloor implements Serializable {
        private String floorName;
        private String intro;//楼层科室介绍
        private String navPic;//导航图

        public String getFloorName() {
            return floorName;
        }

        public String getIntro() {
            return intro;
        }

        public String getNavPic() {
            return navPic;
        }
    }
}
