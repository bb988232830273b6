/*
 * Outer class with no fields of its own, holding Department: a department name with a selected
 * flag that has no setter.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

/**
 * 科室介绍-科室分类
 */
public class DepartmentInit implements Serializable {
    /**
     * 科室
     */
    public static class Department implements Serializable {
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
