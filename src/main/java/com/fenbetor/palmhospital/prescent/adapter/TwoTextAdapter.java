/*
 * Base for two-column text lists built without a layout file. getView creates a row LinearLayout
 * holding a weighted left TextView and a wrap-content right TextView. On each bind it fills them
 * from the subclass's left() and right().
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;

import java.util.List;

/**
 * 两列文字列表：左侧主文字，右侧灰色说明
 */
public abstract class TwoTextAdapter<T> extends ListAdapter<T> {

    public TwoTextAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /** 左侧文字 */
    protected abstract String left(T item);

    /** 右侧文字 */
    protected abstract String right(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The left cell has zero width and weight 1, so it takes all the space the right cell
            // leaves. Long left text wraps instead of pushing the right text off the row.
            row.addView(cell(15, "#333333"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The right cell keeps its natural width and uses smaller grey 14sp text.
            row.addView(cell(14, "#959595"), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            convertView = row;
        }
        T item = getItem(position);
        ((TextView) ((ViewGroup) convertView).getChildAt(0)).setText(left(item));
        ((TextView) ((ViewGroup) convertView).getChildAt(1)).setText(right(item));
        return convertView;
    }

    /**
     * Each cell gets 10dp of padding on every side (20 px at a density of 2.0). The text colour is
     * parsed from its hex string each time a row is built.
     */
    private TextView cell(int sp, String color) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        TextView cell = new TextView(context);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        cell.setTextColor(Color.parseColor(color));
        cell.setPadding(padding, padding, padding, padding);
        return cell;
    }
}
