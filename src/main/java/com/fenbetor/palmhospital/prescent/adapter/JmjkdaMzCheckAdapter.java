/*
 * Lists checks by class name, and tapping a row opens HealthCheckActivity with that row's Health
 * item as the "health" extra. getView binds each item to its row's Holder. The Holder's touch
 * callback reads the item stored by the latest setData, so a recycled row opens the item it
 * currently shows. Items are either HealthMzCheck or HealthZyCheck.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCheck;
import com.fenbetor.palmhospital.view.activies.page.health.HealthCheckActivity;

import java.util.List;

/**
 * 门诊检查
 */

public class JmjkdaMzCheckAdapter extends ListAdapter<Health> {

    public JmjkdaMzCheckAdapter(Context context, List<Health> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_simple_text_icon, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(getItem(position));
        return convertView;
    }

    class Holder {

        TextView labelTxt;
        /**
         * The item bound most recently; the touch callback, created once per row, sends this
         * value.
         */
        Health health;

        public Holder(View root) {
            // OnTouchListenerImp calls back with the root view, and the check below skips the
            // launch when TouchFastUtil reports a fast repeat.
            root.setOnTouchListener(new OnTouchListenerImp(root, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!TouchFastUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(context, HealthCheckActivity.class);
                        intent.putExtra("health", health);
                        // The adapter's context is cast to Activity, so it must be built with an
                        // Activity.
                        IntentUtil.startActivity((Activity) context, intent, null);
                    }
                }
            }));
            labelTxt = (TextView) root.findViewById(R.id.label_txt);
            // Every row shows the dash view as its separator.
            root.findViewById(R.id.dash_view).setVisibility(View.VISIBLE);
        }

        public void setData(Health health) {
            this.health = health;
            // Both types expose getClassName but need separate casts. Anything that is not
            // HealthMzCheck is treated as HealthZyCheck.
            if (health instanceof HealthMzCheck) {
                HealthMzCheck tmpHealth = (HealthMzCheck) health;
                labelTxt.setText("" + tmpHealth.getClassName());
            } else {
                HealthZyCheck tmpHealth = (HealthZyCheck) health;
                labelTxt.setText("" + tmpHealth.getClassName());
            }
        }

    }
}
