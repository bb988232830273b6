/*
 * Lists OcrArea items by name in a simple one-text row and reports a touched row through
 * itemClick. Each recycled row gets one Holder whose touch listener is created once. setData
 * updates the area the holder points to, so the callback always reports the item currently shown
 * in that row.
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
import com.fenbetor.palmhospital.bean.OcrArea;

import java.util.List;

public class OcrAdapter extends ListAdapter<OcrArea> {
    public OcrAdapter(Context context, List<OcrArea> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple_right_icon_text, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    /**
     * The body is empty, so touches have no effect here. A subclass can override this public
     * method to react to the touched area.
     */
    public void itemClick(OcrArea bean) {

    }

    class Holder {

        OcrArea ocrArea;

        TextView labelTxt;

        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.text1);
            // The listener is attached only when the row is first built. It therefore reads the
            // ocrArea field at touch time instead of capturing an item.
            view.setOnTouchListener(new OnTouchListenerImp(view, new CallBackInterface<View>() {
                @Override
                public void callBack(View bean) {
                    itemClick(ocrArea);
                }
            }));
        }

        public void setData(OcrArea item) {
            // Storing the item here is what keeps the touch callback in step with view recycling.
            this.ocrArea = item;
            labelTxt.setText("" + item.getAreaName());
        }
    }
}
