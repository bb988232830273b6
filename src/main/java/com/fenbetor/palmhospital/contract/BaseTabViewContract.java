/*
 * Generic tab contract: the presenter loads tabs for a hospital id, and the view receives a List
 * of T.
 */
package com.fenbetor.palmhospital.contract;

import java.util.List;

/**
 * Description:
 * 顶部tab栏展示
 */

public interface BaseTabViewContract {

    interface View<T> {

        void onLoadTabComplete(List<T> response);
    }

    interface Presenter {

        void loadTabs(String hospitalId);
    }
}
