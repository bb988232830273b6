/*
 * Pairs a presenter with two loads, the department list and one department's detail by id, with
 * one view callback for each resulting entity type.
 */
package com.fenbetor.palmhospital.contract;

import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceEntity;

public interface DepartmentIntroduceContract {

    interface View {

        void onLoadDepartmentList(DepartmentIntroduceEntity entity);

        void onLoadDepartmentDetail(DepartmentIntroduceDetailEntity entity);
    }

    interface Presenter {
        void loadDepartmentList();
        void loadDepartmentDetail(String id);

    }
}
