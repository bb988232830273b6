/*
 * Narrows the generic tab contract to ArticalTabEntity items and adds no members of its own.
 */
package com.fenbetor.palmhospital.contract;

import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;

/**
 * Description:
 * 科普文章分类tab展示
 */

public interface ArticalListTabContract {

    interface View extends BaseTabViewContract.View<ArticalTabEntity> {

    }

    interface Presenter extends BaseTabViewContract.Presenter {

    }
}
