/*
 * Shows the FAQ list. The header's back button closes the page. The list adapter is bound first to
 * an empty shared list. The operator loads the questions asynchronously, and the callback fills
 * that same list in place and then switches between the content view and the empty-state view.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Question;
import com.fenbetor.palmhospital.prescent.adapter.FAQAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class FAQActivity extends BaseActivity {

    @AFWInjectView(id = R.id.listview)
    private ListView listview;

    /**
     * This list instance is shared with mAdapter. It must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Question> mData = new ArrayList<>();
    private FAQAdapter mAdapter;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "常见问题", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));

        mAdapter = new FAQAdapter(context, mData);
        listview.setAdapter(mAdapter);

        // The adapter is already attached here, so the callback only has to refill mData and
        // notify it.
        OtherPageOperator.getFAQ(context, new CallBackInterface<List<Question>>() {
            @Override
            public void callBack(List<Question> data) {
                // Clearing before addAll replaces the whole list, so a repeated callback never
                // shows duplicate questions.
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
                // The view state is chosen from the refilled list: an empty result shows the
                // no-data placeholder, and anything else reveals the list.
                if (mData.isEmpty()) {
                    showNOData(R.drawable.no_data, "暂无常见问题");
                } else {
                    showBodyView(BodyView.CONTENT_VIEW);
                }
            }
        });
    }
}
