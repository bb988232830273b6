/*
 * Lists a resident's health records for a year. initView builds the header and fills showDatelist
 * with ten two-digit year labels. It attaches an adapter whose item click opens
 * ResidentsHealthRecordDetailsActivity, then loads the current year's records through
 * HealthPageOperator. createDate turns showDatelist into a row of selectable tabs in dayGallery,
 * so initView must fill that list first. loadData's callback refills the shared mData list that
 * the adapter displays.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthRecord;
import com.fenbetor.palmhospital.prescent.adapter.ResidentsHealthRecordsAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.HealthPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 居民健康档案
 */
public class ResidentsHealthRecordsActivity extends BaseActivity {

    /**
     * 日期选择
     */
    @AFWInjectView(id = R.id.day_gallery)
    private GalleyScrollView dayGallery = null;
    /**
     * Holds the inflated tab views in the same order as showDatelist; the click handler treats a
     * view's tag as an index into this list.
     */
    private List<View> dayGalleryData = new ArrayList<>();

    private ResidentsHealthRecordsAdapter mAdapter;
    /**
     * The adapter keeps this same list instance, so loadData replaces its contents in place rather
     * than assigning a new list.
     */
    private List<HealthRecord> mData = new ArrayList<>();

    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private List<String> showDatelist = new ArrayList<>();
    @Override
    protected void initView() {

        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "居民健康档案", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        // The current year as four digits, used both for the labels and for the first load.
        String curr=DateUtil.getDateByFormat(new Date(), "yyyy");

        int currYear=Integer.parseInt(curr);

        // Ten labels, newest first, from currYear-2000 down to currYear-2009; %02d pads single
        // digits, so 5 becomes 05.
        for(int v=0;v<10;v++)
        {
            showDatelist.add(String.format("%02d",currYear-v-2000));
        }

        // The anonymous subclass overrides itemClick so that a tapped record detail is sent to the
        // detail screen under the key "healthRecordDetail".
        mAdapter = new ResidentsHealthRecordsAdapter(context,mData){
            @Override
            public void itemClick(HealthRecord.HealthRecordDetail healthRecordDetail) {
                Intent intent = new Intent(context, ResidentsHealthRecordDetailsActivity.class);
                intent.putExtra("healthRecordDetail", healthRecordDetail);
                IntentUtil.startActivity(ResidentsHealthRecordsActivity.this, intent, null);
            }
        };

        listview.setAdapter(mAdapter);

        // The list starts on the current year; it stays empty until the callback in loadData fills
        // mData.
        loadData(DateUtil.getDateByFormat(new Date(), "yyyy"));
    }

    /**
     * 创建日期按钮
     */
    private void createDate() {
        dayGallery.setGravity(Gravity.LEFT);


        dayGallery.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped view's tag is cast to int, so it must hold the Integer position of
                // that view in dayGalleryData.
                int index = (int) v.getTag();

                // Only the tapped tab shows its indicator and white text; every other tab hides
                // its indicator with GONE and uses gray text.
                for (int i = 0; i < dayGalleryData.size(); i++) {
                    View view = dayGalleryData.get(i);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    if (i == index) {
                        iv.setVisibility(View.VISIBLE);
                        tv.setTextColor(Color.WHITE);
                    } else {
                        iv.setVisibility(View.GONE);
                        tv.setTextColor(Color.parseColor("#959595"));
                    }

                }


            }
        });

        // Each tab is one eighth of the screen width, so a 1080px-wide display gives 135px tabs;
        // each tab is 45dp high.
        int itemWight = DensityUtil.getDisplayPoint(context).x / 8;
        // Clearing first keeps repeated calls from appending a second set of tabs.
        dayGalleryData.clear();


        for (int i = 0; i < showDatelist.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.doctor_schedule_date_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (itemWight,
                            DensityUtil.dip2px(context, 45));

            RelativeLayout reLayout = (RelativeLayout) view.findViewById(R.id.re_layout);
            reLayout.setLayoutParams(params);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            // The first tab is labelled 今 instead of a year number and starts with its indicator
            // shown; the others start INVISIBLE, while the click handler later uses GONE.
            if (i == 0) {
                iv.setVisibility(View.VISIBLE);
                tv.setText("今");
            } else {
                iv.setVisibility(View.INVISIBLE);
                tv.setTextColor(Color.parseColor("#959595"));
                tv.setText(showDatelist.get(i));
            }
            dayGalleryData.add(view);
        }
        dayGallery.setAutoLoc(false);
        dayGallery.addViewToScrollView(dayGalleryData);

        // Selects the first tab, which matches the current year that initView loads.
        dayGallery.setDefaultItem(0, false);


    }

    /**
     * Fetches records for a four-digit year string and replaces mData with the result.
     */
    private void loadData(String year){

        HealthPageOperator.getHealthRecords(context, year, new CallBackInterface<List<HealthRecord>>() {
            @Override
            public void callBack(List<HealthRecord> data) {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();

                // The view switches to content only when records arrive; an empty result leaves
                // the body view as it already is.
                if(!data.isEmpty()){
                    showBodyView(BodyView.CONTENT_VIEW);
                }

            }
        });

    }

}
