/*
 * Lists the doctors available for the department chosen earlier in the appointment flow and
 * forwards the chosen doctor to the next step. Incoming step data arrives as a map of strings,
 * mostly JSON text. getRequestParam merges that map with hospital, user and tab fields into one
 * request, and initData loads the results into the adapter. For one hospital, a tab row switches
 * between two lists by changing the "sfzj00" flag and reloading. An optional protection dialog can
 * delay the first load until it closes.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.prescent.adapter.AppointDoctorAdapter;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.AppointProtectedView;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class AppointDoctorActivity extends BaseActivity {
    private List<AppointDoctor> mData = new ArrayList<>();
    /**
     * Handed to getDoctor together with mData. Item clicks read both lists at the same position,
     * so they are expected to line up index by index.
     */
    private List<String> jsonData = new ArrayList<>();
    private AppointDoctorAdapter mAdapter;

    private Map<String, String> lastPageParam = new HashMap<>();

    /**
     * These package-private views and the two tabs are assigned by
     * AppointDoctorActivity_ViewBinding.
     */
    TextView listTitleView;
    ListView listview;

    LinearLayout tabsView;
    TextView tvExperts;
    TextView tvDoctors;
    private int currentTabs = 0;//0:专家，1:医生

    @Override
    protected void initView() {
        Serializable lastPageParam = getIntent().getSerializableExtra("lastPageParam");
        if (lastPageParam != null) {
            this.lastPageParam = (Map<String, String>) lastPageParam;
        }
        try {
            // The "office" entry is expected to hold JSON text. If parsing fails, the error is
            // logged and the title keeps its layout text.
            JSONObject deptObject = new JSONObject(this.lastPageParam.get("office"));
            //科室
            if (deptObject.has("outpatientOfficeName"))
                listTitleView.setText(""+deptObject.getString("outpatientOfficeName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tabs appear only for hospital 350681. For other hospitals currentTabs stays 0, so
        // every request sends sfzj00 "Y".
        tabsView.setVisibility(
                HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350681")?View.VISIBLE:View.GONE
        );

        mAdapter = new AppointDoctorAdapter(context, mData);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //没号不能挂号
                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                        && AppointController.getGhyylx().equals("G")) {
                    try {
                        if(Integer.parseInt(mData.get(position).getSyhs00())<1){
                            showToast("抱歉,剩余号数为0，不能进行挂号!");
                            return;
                        }
                    }catch (Exception e){
                        //号数不是数字时继续
                    }
                }
                // The click copies lastPageParam before adding "doctor", so the activity's own map
                // is left unchanged and choosing a different doctor after returning starts from
                // the same data.
                Map<String, String> mapParam = new HashMap<>();
                mapParam.putAll(AppointDoctorActivity.this.lastPageParam);
                mapParam.put("doctor", jsonData.get(position));
                Intent intent = new Intent();
                intent.putExtra("lastPageParam", (Serializable) mapParam);
                AppointController.goToNexStep(context, intent);
            }
        });

        // When the extra is present, the first load waits for the protection view's dialogClose
        // callback; otherwise it starts at once.
        boolean isProtected = getIntent().getStringExtra("showProtected")!=null?true:false;
        if (isProtected) {
            new AppointProtectedView(context) {
                @Override
                public void dialogClose() {
                    initData();
                }
            };
        }else
            initData();
    }
    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_appoint_doctor_list;
    }

    public void expertsClick() {//点击专家
        // Acts only when switching away from the other tab, so tapping the selected tab again does
        // not reload. The highlight moves and the list is fetched again with the new sfzj00 flag.
        if (currentTabs == 1) {
            currentTabs = 0;
            tvExperts.setTextColor(getResources().getColor(R.color.theme_color));
            tvExperts.setBackground(getResources().getDrawable(R.drawable.bg_tabs_subline));
            tvDoctors.setTextColor(getResources().getColor(R.color.black));
            tvDoctors.setBackground(null);
            initData();
        }
    }
    public void doctorClick() {//点击医生
        if (currentTabs == 0) {
            currentTabs = 1;
            tvExperts.setTextColor(getResources().getColor(R.color.black));
            tvExperts.setBackground(null);
            tvDoctors.setTextColor(getResources().getColor(R.color.theme_color));
            tvDoctors.setBackground(getResources().getDrawable(R.drawable.bg_tabs_subline));
            initData();
        }
    }
    private void initData() {
        AppointPageOperator.getDoctor(context, getRequestParam(), jsonData, new CallBackInterface<List<AppointDoctor>>() {
            @Override
            public void callBack(List<AppointDoctor> data) {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
                // For hospital 350681 the empty-state call passes an extra 80dp value converted to
                // pixels; other hospitals use the shorter form.
                if (mData.isEmpty()) {
                    if ("350681".equals(
                            HospitalManager.getInstance().getCurrentHospital().getHospitalId()
                    ))
                        showNOData(R.drawable.no_appoint, "暂无医生排班", DensityUtil.dip2px(AppointDoctorActivity.this, 80.0F));
                    else
                        showNOData(R.drawable.no_appoint, "暂无医生排班");
                } else {
                    showBodyView(BodyView.CONTENT_VIEW);
                }
            }
        });
    }

    @Override
    protected String setTitle() {
        return AppointController.getGhyylx().equals("G") ? "挂号医生" : "预约医生";
    }

    /**
     * Base fields go in first, so entries from lastPageParam that are copied later can replace
     * them, because JSONObject.put overwrites a key.
     */
    private JSONObject getRequestParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            param.put("userId", UserManager.getInstance().getUser().getWebUserId());
            param.put("flowType", AppointController.getFlowType());
            param.put("platform", "app");

            // Tab 0, which expertsClick selects, sends "Y" and tab 1 sends "N".
            if (currentTabs == 0) {
                param.put("sfzj00", "Y");
            } else {
                param.put("sfzj00", "N");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Iterator<String> iterator = lastPageParam.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // flowType, appointmentDate and ghyylx are copied as plain strings. Every other
                // entry is parsed as JSON, and its fields are merged into the request through
                // JsonObjectUtil. A value that is not JSON is logged and skipped.
                if ("flowType".equals(key)) {
                    param.put(key, lastPageParam.get(key));
                } else if ("appointmentDate".equals(key)) {
                    param.put(key, lastPageParam.get(key));
                } else if ("ghyylx".equals(key)) {
                    param.put(key, lastPageParam.get(key));
                } else {
                    JSONObject jsonObject = new JSONObject(lastPageParam.get(key));
                    HashMap<String, Object> map = new HashMap<>();
                    JsonObjectUtil.putJson2Map(jsonObject, map);
                    JsonObjectUtil.putMap2Json(map, param);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return param;
    }
}
