/*
 * Paged article list. The factory stores a list type and a type code in the arguments.
 * onCreateView reads them, sets up the RecyclerView and adapter, and creates the presenter, which
 * then reports results through onLoadNewDataSuccess and onLoadMoreDataSuccess. Scrolling to the
 * end reaches onLoadmore, which asks the presenter for the next page. The adapter's can-load-more
 * flag is switched on after each non-empty page and off on an empty one. Tapping an item opens the
 * article detail screen with its id.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.contract.ArticalListFragmentContract;
import com.fenbetor.palmhospital.prescent.adapter.ArticalListAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BasePullComplexRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.presenter.ArticalListFragmentPresenter;
import com.fenbetor.palmhospital.remote.entitys.ArticalListEntity;
import com.fenbetor.palmhospital.view.activies.init.ArticalDetailActivity;

import java.util.List;

public class ArticalListFragment extends Fragment implements ArticalListFragmentContract.View, BasePullComplexRecyclerAdapter.onLoadMoreListener {

    private static final String ARGUMENT_KEY_CODE = "code";
    private static final String ARGUMENT_KEY_TYPE = "type";
    private RecyclerView mRecyclerView;
    private ArticalListAdapter mAdapter;
    private ArticalListFragmentContract.Presenter mPresenter;
    private String typeCode = "";
    private String listType = "";


    /**
     * listType selects the presenter's behavior and typeCode is sent with every load request.
     */
    public static Fragment getInstance(String listType, String typeCode) {
        Fragment fragment = new ArticalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY_TYPE, listType);
        bundle.putString(ARGUMENT_KEY_CODE, typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listType = getArguments().getString(ARGUMENT_KEY_TYPE);
        typeCode = getArguments().getString(ARGUMENT_KEY_CODE);

        View view = inflater.inflate(R.layout.fragment_artical_list, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_artical_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before initData runs, so presenter callbacks that arrive early
        // already have a list to fill.
        mAdapter = new ArticalListAdapter(mRecyclerView, getActivity());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<ArticalListEntity>() {
            @Override
            public void onItemClick(View view, ArticalListEntity item, int position) {
                Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                // The detail screen reads the article id under this extra key.
                intent.putExtra("extract_artical_detail_id", item.getId());
                getActivity().startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        initData();
        return view;
    }

    private void initData() {
        mPresenter = new ArticalListFragmentPresenter(listType, this);
        mPresenter.loadData(typeCode);
    }

    @Override
    public void onLoadmore() {
        mPresenter.loadMoreData(typeCode);
    }

    @Override
    public void onLoadNewDataSuccess(List<ArticalListEntity> data) {
        // A refresh replaces the whole list; an empty first page shows the no-more footer right
        // away instead of enabling paging.
        mAdapter.refresh(data);
        if (data.isEmpty()) {
            showNotMore();
        } else {
            mAdapter.setCanLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreDataSuccess(List<ArticalListEntity> data) {
        // The loading state is ended first, so even an empty page clears it before the no-more
        // footer is shown.
        mAdapter.loadMoreCompleted();
        if (data.isEmpty()) {
            showNotMore();
        } else {
            // A non-empty page is appended and paging is re-enabled, so the next scroll to the end
            // triggers onLoadmore again.
            mAdapter.addAll(data);
            mAdapter.setCanLoadMore(true);
        }
    }

    @Override
    public void showNotMore() {
        // Turns off further load-more requests before showing the end-of-list marker.
        mAdapter.setCanLoadMore(false);
        mAdapter.showNoMore();
    }


}
