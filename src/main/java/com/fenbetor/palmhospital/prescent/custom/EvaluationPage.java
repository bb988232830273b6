/*
 * Shows one evaluation item as a title row followed by one row per option, with the option rows
 * produced by an inner adapter. The adapter shares mData with this view. flushData refills that
 * list in place, then asks the adapter for each row, keeping any existing child view the adapter
 * hands back.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;
import com.fenbetor.palmhospital.prescent.adapter.JiuZhenEvaluationInnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个评价项目：标题 + 各评价选项（星级评分）
 */
public class EvaluationPage extends LinearLayout {

    private TextView titleTxt;

    /**
     * This is the same list instance given to the adapter. It is cleared and refilled but never
     * replaced, so the adapter always reads the current options.
     */
    private List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> mData = new ArrayList<>();

    private JiuZhenEvaluationInnerAdapter mAdapter;

    public EvaluationPage(Context context) {
        this(context, null);
    }

    public EvaluationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleTxt = new TextView(context);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        titleTxt.setPadding(padding, padding, padding, padding / 2);
        addView(titleTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter = new JiuZhenEvaluationInnerAdapter(context, mData);
    }

    /**
     * 设置评价项目
     */
    public void setData(JiuZhenEvaluation.JiuZhenEvaluationItem data) {
        titleTxt.setText(data.getTitle());
        flushData(data);
    }

    /**
     * 按项目里的评价结果刷新各选项
     */
    public void flushData(JiuZhenEvaluation.JiuZhenEvaluationItem data) {
        mData.clear();
        if (data.getOptions() != null) {
            mData.addAll(data.getOptions());
        }
        // 第0个子控件是标题，其后每个选项一行，已有的行复用
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // getChildAt returns null past the last child, so in that case the adapter gets no
            // view to reuse.
            View oldRow = getChildAt(i + 1);
            View row = mAdapter.getView(i, oldRow, this);
            // A different view replaces the old one in the same slot, keeping row order aligned
            // with option order.
            if (row != oldRow) {
                if (oldRow != null) {
                    removeViewAt(i + 1);
                }
                addView(row, i + 1);
            }
        }
        // Removes rows left over from a previous, longer option list; the +1 keeps the title.
        while (getChildCount() > mData.size() + 1) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
