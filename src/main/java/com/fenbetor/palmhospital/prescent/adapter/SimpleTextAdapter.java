/*
 * Base for single-line text lists. Subclasses supply label(), and getView inflates the shared row
 * layout once per row view, then writes the label into its text1 view on each bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;

import java.util.List;

/**
 * 单行文字列表（listview_item_simple_right_icon_text），点击由 ListView 的 OnItemClickListener 处理
 */
public abstract class SimpleTextAdapter<T> extends ListAdapter<T> {

    public SimpleTextAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /** 行上显示的文字 */
    protected abstract String label(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_simple_right_icon_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText("" + label(getItem(position)));
        return convertView;
    }
}
