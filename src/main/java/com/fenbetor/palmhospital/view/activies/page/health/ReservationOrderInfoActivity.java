/*
 * Shows a reservation order list for the default card holder. initView binds the adapter to an
 * empty list, fills the name and sex icon from the default card, sets the bed, department and
 * number texts to fixed literals, and then requests the order rows. The callback replaces the list
 * contents, shows the content view and notifies the adapter.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.ReservationOrderInfo;
import com.fenbetor.palmhospital.prescent.adapter.ReservationOrderInfoAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.operator.HealthPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约单信息
 */
public class ReservationOrderInfoActivity extends BaseActivity {


    @AFWInjectView(id = R.id.listview)
    private ListView listview;

    @AFWInjectView(id = R.id.name_txt)
    private TextView nameTxt;

    @AFWInjectView(id = R.id.sex_image)
    private ImageView sexImage;

    @AFWInjectView(id =R.id.bed_number_txt)
    private TextView bedNumberTxt;

    @AFWInjectView(id =R.id.hospitalzed_name_txt)
    private TextView  hospitalzedNameTxt;

    @AFWInjectView(id =R.id.hospitalized_number_txt)
    private TextView hospitalizedNumberTxt;

    private ReservationOrderInfoAdapter mAdapter;

    /**
     * Backing list shared by reference with mAdapter; only the request callback changes it.
     */
    private List<ReservationOrderInfo> mData = new ArrayList<>();

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "预约单信息", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        mAdapter=new ReservationOrderInfoAdapter(context,mData);

        listview.setAdapter(mAdapter);


        // The default card may be null, and then the name and sex icon keep their layout defaults.
        DefaultCard defaultCard=CardManager.getInstance().getDefaultCard();

        if (defaultCard != null) {
            nameTxt.setText(""+defaultCard.getName());
            // Only an exact "女" result from the ID number picks the women icon; anything else
            // shows the man icon.
            if("女".equals(IDentityUtil.getSexFromIDcard(defaultCard.getIdCard()))){
                sexImage.setImageResource(R.drawable.sex_women);
            }else{
                sexImage.setImageResource(R.drawable.sex_man);
            }
        }

        // These three texts are literals set here; the request callback does not change them.
        bedNumberTxt.setText("18号");
        hospitalzedNameTxt.setText("内脏科室");
        hospitalizedNumberTxt.setText("NZ20150910080001");


        // The content view appears only once this callback runs, so the page waits on the
        // response.
        HealthPageOperator.getReservationOrderInfo(this, new CallBackInterface<List<ReservationOrderInfo>>() {
            @Override
            public void callBack(List<ReservationOrderInfo> obj) {
                // clear then addAll replaces the rows, so a second callback does not duplicate
                // them; a null list throws in addAll.
                mData.clear();
                mData.addAll(obj);
                showBodyView(BodyView.CONTENT_VIEW);
                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
