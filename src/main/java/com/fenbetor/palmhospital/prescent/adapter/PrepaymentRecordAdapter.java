/*
 * Shows prepayment records with a hospital, an amount and a creation time. Each row then shows
 * either the payment platform or the remaining balance. The choice is made on each bind from the
 * SUPPORT_PAYORDER_PLATFORM entry of HospitalManager's config map. When that entry equals
 * YesOrNo.YES, a PayType is built from the record's platform to supply the name and icon.
 * Otherwise the balance views are shown and the platform views are hidden.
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
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.bean.PrePayRecord;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PrepaymentRecordAdapter extends ListAdapter<PrePayRecord> {

    public PrepaymentRecordAdapter(Context context, List<PrePayRecord> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.prepay_record_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        /**
         * Every holder reads the shared ResourceHelper instance.
         */
        ResourceHelper resHelper = ResourceHelper.getInstance();

        @AFWInjectView(id = R.id.hospital_label)
        TextView hospitalLabel;

        @AFWInjectView(id = R.id.prepay_money)
        TextView prepayMoney;

        @AFWInjectView(id = R.id.money_label)
        TextView moneyLabel;

        @AFWInjectView(id = R.id.record_time_label)
        TextView recordTimeLabel;

        @AFWInjectView(id = R.id.payplatform_icon)
        ImageView payplatformIcon;

        @AFWInjectView(id = R.id.payPlatform_label)
        TextView payPlatformLabel;

        @AFWInjectView(id = R.id.tv_balance)
        TextView tvBalance;


        public Holder(View view) {
            AFWInjector.getInstance().injectView(this, view);
        }

        public void setData(PrePayRecord item) {
            String date = "";
            try {
                // The creation time is passed through DateUtil.dateNoFormat and parsed as a
                // 14-digit pattern of year, month, day, hour, minute and second. It is then
                // reformatted with dashes, a space and colons.
                Date created = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(DateUtil.dateNoFormat(item.getCreateTime()));
                date = DateUtil.getDateByFormat(created, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The amount is rounded to two decimals; for example, 12.5 is shown as ￥12.50.
            moneyLabel.setText(String.format("￥%.02f", item.getMoney()));
            hospitalLabel.setText(item.getHospitalName() + "");
            recordTimeLabel.setText(date);

            // The config is read on every bind, so a changed setting shows up as soon as the rows
            // are rebound.
            Map<String, Object> configMap = HospitalManager.getInstance().getConfigMap();
            String supportPayOrderPlatform = (String) configMap.get(BusinessConfigCode.SUPPORT_PAYORDER_PLATFORM);
            // equals returns false for a null argument, so a missing config entry takes the
            // balance branch.
            if (YesOrNo.YES.equals(supportPayOrderPlatform)) {
                tvBalance.setVisibility(View.GONE);
                prepayMoney.setVisibility(View.GONE);
                payPlatformLabel.setVisibility(View.VISIBLE);
                payplatformIcon.setVisibility(View.VISIBLE);

                // A fresh PayType is built for each row. init is called after setPayPlatform, so
                // the name and icon come from this record's platform.
                PayType payType = new PayType();
                payType.setPayPlatform(item.getPayPlatform());
                payType.init();

                payPlatformLabel.setText(payType.getPayPlatformName());
                payplatformIcon.setImageResource(resHelper.getResourceId(ResourceHelper.mDrawable, payType.getIcon()));

            } else {
                tvBalance.setVisibility(View.VISIBLE);
                prepayMoney.setVisibility(View.VISIBLE);
                payPlatformLabel.setVisibility(View.GONE);
                payplatformIcon.setVisibility(View.GONE);

                // An empty balance shows as ￥0.00. Any other balance is parsed from its string
                // form, so it must be numeric text or parseDouble throws NumberFormatException.
                if (CharacterUtil.isNullOrEmpty(item.getBalance())) {
                    prepayMoney.setText("￥0.00");
                } else {
                    // For example, a balance of 3.456 is shown as ￥3.46.
                    prepayMoney.setText(String.format("￥%.02f", Double.parseDouble(item.getBalance() + "")));
                }
            }
        }
    }
}
