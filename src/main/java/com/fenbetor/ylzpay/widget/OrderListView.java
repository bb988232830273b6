/*
 * Vertical list of order charge lines, each row showing a goods name that takes the spare width
 * and a price prefixed with a yuan sign. Rows are rebuilt from scratch whenever the data or the
 * show-all flag changes. While collapsed, only the first mShowNum entries are shown.
 */
package com.fenbetor.ylzpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.OrderChargeDetail;
import com.fenbetor.ylzpay.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListView extends LinearLayout {

    private Context mContext;
    /**
     * Owned copy of the caller's entries, replaced wholesale by setOrderChargeDetail.
     */
    private List<OrderChargeDetail> mOrderChargeDetails = new ArrayList<>();

    private boolean mShowAll = false;
    /**
     * Row cap while collapsed; it stays 4 because only a getter is exposed.
     */
    private int mShowNum = 4;

    public OrderListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public OrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOrderChargeDetail(List<OrderChargeDetail> datas) {
        // Copies the entries, so later edits to the caller's list don't appear until the next
        // call.
        mOrderChargeDetails.clear();
        mOrderChargeDetails.addAll(datas);
        refreshList();
    }

    private void refreshList() {
        removeAllViews();
        // Collapsed count is min(mShowNum, size): with 6 entries and a cap of 4 it shows 4, with 2
        // entries it shows 2. Null entries are skipped but still use up a slot.
        int mlen = mShowAll ? mOrderChargeDetails.size() : mShowNum > mOrderChargeDetails.size() ? mOrderChargeDetails.size() : mShowNum;
        for (int i = 0; i < mlen; i++) {
            OrderChargeDetail mOrderChargeDetail = mOrderChargeDetails.get(i);
            if (mOrderChargeDetail == null) {
                continue;
            }
            LinearLayout mLinearLayout = new LinearLayout(mContext);
            mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mLinearLayout.setOrientation(HORIZONTAL);
            // A missing name or price just drops that TextView; a row with neither is still added,
            // empty.
            if (!TextUtils.isEmpty(mOrderChargeDetail.getGoodsName())) {
                TextView mGoodsName = new TextView(mContext);
                mGoodsName.setTextSize(15);
                mGoodsName.setTextColor(Color.parseColor("#808080"));
                mGoodsName.setText(mOrderChargeDetail.getGoodsName());
                LinearLayout.LayoutParams mCharParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mCharParams.weight = 1;
                mLinearLayout.addView(mGoodsName, mCharParams);
            }
            if (!TextUtils.isEmpty(mOrderChargeDetail.getPrice())) {
                TextView mPrice = new TextView(mContext);
                mPrice.setTextSize(15);
                mPrice.setTextColor(Color.parseColor("#808080"));
                mPrice.setText("¥ " + mOrderChargeDetail.getPrice());
                mLinearLayout.addView(mPrice, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // Every row after index 0 gets 8dp top padding to space it from the row above.
            if (i != 0) {
                mLinearLayout.setPadding(0, DensityUtil.dip2px(mContext, 8), 0, 0);
            }
            addView(mLinearLayout);
        }
        postInvalidate();
    }

    public boolean isShowAll() {
        return mShowAll;
    }

    /**
     * Toggling rebuilds the rows at once.
     */
    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
        refreshList();
    }

    public int getShowNum() {
        return mShowNum;
    }


}
