/*
 * Shows a list of strings as rows, each row displaying one label, and forwards touches on a row to
 * an overridable hook along with the list and the row's position. Rows are recycled: a holder is
 * built once per inflated view, stored as its tag, and refilled on every bind.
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

public class HospitalAreaSelectAdapter extends ListAdapter<String> {

    public HospitalAreaSelectAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_simple_right_icon_text, parent, false);

            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        // The touch listener is set on every bind, not only on inflation, so a recycled view
        // reports its current position rather than the one it was first created for.
        convertView.setOnTouchListener(new OnTouchListenerImp(convertView,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View object) {
                        itemClick(mData, position);
                    }
                }));
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position));
        return convertView;
    }

    /**
     * Empty by default; subclasses override it to react to a chosen row, receiving the whole list
     * and the row's index.
     */
    public void itemClick(List<String> mData, int position) {

    }

    class Holder {
        TextView labelTxt;

        public Holder(View conView) {
            labelTxt = (TextView) conView.findViewById(R.id.text1);
        }

        public void setData(String label) {
            // Concatenating with "" turns a null label into the text "null" instead of passing
            // null to setText.
            labelTxt.setText("" + label);
        }
    }
}
