/*
 * Shows CommonBean entries as settings rows with a left icon and a text label. Each row touch is
 * reported as a row index through the callback passed to the constructor. getView recycles rows
 * through a Holder stored in the view tag. The Holder's fields are filled by AFWInjector from
 * their annotations rather than by explicit lookups.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;

import java.util.List;

public class SettingAdapter extends ListAdapter<CommonBean> {
    /**
     * Receives the touched row's index. It is never null-checked, so passing null fails on the
     * first touch.
     */
    private CallBackInterface<Integer> mItemClick;
    public SettingAdapter(Context context, List<CommonBean> mData, CallBackInterface<Integer> mItemClick) {
        super(context, mData);
        this.mItemClick = mItemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple_icon_text_icon, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        // Re-attached on every bind so that the final position captured in the callback matches
        // the row's current data after recycling.
        convertView.setOnTouchListener(new OnTouchListenerImp(convertView, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                mItemClick.callBack(position);

            }
        }));
        ((Holder) convertView.getTag()).setData((CommonBean) getItem(position));
        return convertView;
    }

    class Holder {

        @AFWInjectView(id = R.id.icon_img_left)
        private ImageView imageViewLeft;

        @AFWInjectView(id = R.id.label_txt)
        private TextView labelTxt;
        public Holder(View v) {
            // Fills each @AFWInjectView field from v using its id; setData depends on this having
            // run, otherwise both fields stay null.
            AFWInjector.getInstance().injectView(this, v);
        }

        public void setData(CommonBean data) {
            // getIcon must return a drawable resource id, since it is passed to setImageResource.
            imageViewLeft.setImageResource(data.getIcon());
            // Prefixing "" converts non-String content to text and renders null as "null".
            labelTxt.setText("" + data.getContent());
        }
    }
}
