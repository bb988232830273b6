/*
 * The presenter loads data by hospital id, and the view receives one HospitalInfoEntity through
 * onLoadData.
 */
package com.fenbetor.palmhospital.contract;

import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;

public interface HospitalNavigationContract {

    interface View {

        void onLoadData(HospitalInfoEntity data);
    }

    interface Presenter {

        void loadData(String hospitalId);
    }
}
