/*
 * Shows a list of plain strings. A touch on a row becomes a call to itemClick with the data list
 * and that row's index. itemClick does nothing here, so subclasses override it to react to the
 * choice.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.palmhospital.R;

import java.util.List;

/**
 * 字符串列表的ListView适配器
 *
 */
public class StringArrayAdapter extends ListAdapter<String> {


    public StringArrayAdapter(Context context, List<String> pmData){
        super(context, pmData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple_right_icon_text, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else  {
            holder = (Holder)convertView.getTag();
        }
        // 每次绑定时重设监听，保证复用的条目回调当前位置
        convertView.setOnTouchListener(new OnTouchListenerImp(convertView, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // position is the final parameter captured at this bind, so the index is that of
                // the item last bound to this row.
                itemClick(mData, position);
            }
        }));
        holder.setData(getItem(position));

        return convertView;
    }

    /**
     * 回调方法，选中listView某个元素后调用
     */
    public void itemClick(List<String> data, int index) {

    }


    /**
     * Finds the single text view once per inflated row, so rebinding only sets text.
     */
    class Holder{
        TextView labelTxt;
        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.text1);
        }

        public void setData(String data) {
            // Concatenation turns a null item into the text "null".
            labelTxt.setText("" + data);
        }
    }
}
