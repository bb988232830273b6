/*
 * Shows parking availability for the current hospital, using a ParkDetail list passed in by the
 * launching screen under the extra "parkDetails". initPieChart adds every area's total and free
 * spaces into the all and surplus fields and writes both percentages as text. The CycleView is
 * sized as a square one third of the screen width; when the window gains focus it is initialised
 * and then drawn with the free fraction surplus/all. initPieChart must run before those drawing
 * callbacks, and it must run only once, because each run adds onto the existing totals.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.ParkDetail;
import com.fenbetor.palmhospital.prescent.adapter.ParkingDetailAdapter;
import com.fenbetor.palmhospital.prescent.custom.CycleView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

/**
 * @desc 停车查询详情
 */
public class ParkingDetailActivity extends BaseActivity {

    @AFWInjectView(id = R.id.hos_name)
    private TextView hosName;
    @AFWInjectView(id = R.id.llyt_piechart)
    private LinearLayout llyt_piechart;
    private List<ParkDetail> parkDetails;
    @AFWInjectView(id=R.id.tv_surplus)
    private TextView tvSurplus;
    @AFWInjectView(id=R.id.tv_all)
    private TextView tv_all;
    @AFWInjectView(id=R.id.cycle_view)
    private CycleView cycleView;
    private String detailString = null;
    @AFWInjectView(id=R.id.lv_detail)
    private ListView lv_detail = null;
    @AFWInjectView(id=R.id.scroll)
    private ScrollView scroll = null;
    /**
     * Kept as float so surplus/all yields a fraction instead of an integer quotient.
     */
    float all = 0; // 总停车位
    float surplus = 0; // 可用停车位
    @Override
    protected void initView(){
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context,"车位查询", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        hosName.setText(hospital.getHospitalName());
        // Unchecked cast: the extra must hold a serialized List of ParkDetail, as put there by the
        // query screen.
        parkDetails = (List<ParkDetail>) getIntent().getSerializableExtra("parkDetails");
        initPieChart();
        ParkingDetailAdapter parkingDetailAdapter = new ParkingDetailAdapter(context,parkDetails);
        lv_detail.setAdapter(parkingDetailAdapter);
        scroll.smoothScrollTo(0,0);

        // On a screen 1080 pixels wide, for example, the ring becomes 360 by 360.
        Point point = DensityUtil.getDisplayPoint(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cycleView.getLayoutParams();
        params.width = point.x / 3;
        params.height = params.width;
        cycleView.setLayoutParams(params);
    }

    /**
     * Example: two areas with totals "100" and "50" and free counts "30" and "20" give all = 150
     * and surplus = 50, shown as remaining 33.3% and used 66.7%, each formatted to one decimal
     * place.
     */
    private void initPieChart() {
        for(int i = 0; i < parkDetails.size(); i++){
            all = all + Integer.valueOf(parkDetails.get(i).getAll());
            surplus = surplus +  Integer.valueOf(parkDetails.get(i).getSurplus());
        }
            tvSurplus.setText("剩余："+ String.format("%.01f",surplus/all*100)+"%");
            tv_all.setText("已使用："+String.format("%.01f",(all-surplus)/all*100)+"%");

    }

    /**
     * Runs every time the window regains focus, so each return repeats both steps. init is posted
     * so it runs after layout, and the draw waits 1000 ms so it follows init.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            cycleView.post(new Runnable() {
                @Override
                public void run() {
                    cycleView.init();
                }
            });
            cycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cycleView.drawCycle(surplus/all);
                }
            },1000);

        }
    }
}
