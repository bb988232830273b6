/*
 * Pairs an article-list view and presenter keyed by a tab id: loadData and loadMoreData report
 * through separate view callbacks, and showNotMore signals nothing further to load.
 */
package com.fenbetor.palmhospital.contract;

import com.fenbetor.palmhospital.remote.entitys.ArticalListEntity;

import java.util.List;

public interface ArticalListFragmentContract {

    interface View {

        void onLoadNewDataSuccess(List<ArticalListEntity> response);

        void onLoadMoreDataSuccess(List<ArticalListEntity> response);



        void showNotMore();
    }

    interface Presenter {

        void loadData(String articalTabId);

        void loadMoreData(String articalTabId);
    }
}
