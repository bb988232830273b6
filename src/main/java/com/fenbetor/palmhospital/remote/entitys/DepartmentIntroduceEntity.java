/*
 * Carries a chosen first department, the full department list and the clinic items of that first
 * department, all as DepartmentIntroduceItemEntity values. The getters and setters pass references
 * through unchanged, with no null defaults.
 */
package com.fenbetor.palmhospital.remote.entitys;

import java.util.List;

public class DepartmentIntroduceEntity {

    private DepartmentIntroduceItemEntity firstDepartment;
    private List<DepartmentIntroduceItemEntity> departmentList;
    /**
     * Nothing here ties this list to firstDepartment. Each setter updates only its own field, so
     * replacing firstDepartment leaves this list as it was until it is set too.
     */
    private List<DepartmentIntroduceItemEntity> firstDepartmentClinicItemList;

    public DepartmentIntroduceItemEntity getFirstDepartment() {
        return firstDepartment;
    }

    public void setFirstDepartment(DepartmentIntroduceItemEntity firstDepartment) {
        this.firstDepartment = firstDepartment;
    }

    public List<DepartmentIntroduceItemEntity> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentIntroduceItemEntity> departmentList) {
        this.departmentList = departmentList;
    }

    public List<DepartmentIntroduceItemEntity> getFirstDepartmentClinicItemList() {
        return firstDepartmentClinicItemList;
    }

    public void setFirstDepartmentClinicItemList(List<DepartmentIntroduceItemEntity> firstDepartmentClinicItemList) {
        this.firstDepartmentClinicItemList = firstDepartmentClinicItemList;
    }
}
