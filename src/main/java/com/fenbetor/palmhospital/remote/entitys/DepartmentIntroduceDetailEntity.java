/*
 * Holds one department record together with its list of clinic items, both typed as
 * DepartmentIntroduceItemEntity. The getters return the stored references directly, so a field
 * that was never set comes back as null.
 */
package com.fenbetor.palmhospital.remote.entitys;

import java.util.List;

/**
 * 描述：科室信息对象
 */
public class DepartmentIntroduceDetailEntity {

    private DepartmentIntroduceItemEntity department;
    private List<DepartmentIntroduceItemEntity> clinicItemList;

    public DepartmentIntroduceItemEntity getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentIntroduceItemEntity department) {
        this.department = department;
    }

    public List<DepartmentIntroduceItemEntity> getClinicItemList() {
        return clinicItemList;
    }

    public void setClinicItemList(List<DepartmentIntroduceItemEntity> clinicItemList) {
        this.clinicItemList = clinicItemList;
    }
}
