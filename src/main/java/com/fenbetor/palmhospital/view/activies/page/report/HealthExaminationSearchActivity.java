/*
 * Collects a name for looking up reports when the user has no verified identity. It shows the
 * user's mobile number and the current hospital name as read-only text, and prefills the name
 * field from the saved "REPORT_NAME" preference. The query button saves the entered name, opens
 * the report list with it as the "name" extra, and finishes this screen.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class HealthExaminationSearchActivity extends BaseActivity{

	@AFWInjectView(id = R.id.et_name)
	private EditText etName = null; 
	
	@AFWInjectView(id = R.id.tv_tel)
	private TextView tvTel = null; 
	
	@AFWInjectView(id = R.id.tv_hosname)
	private TextView tvHospitalName = null; 
	
	@AFWInjectView(id = R.id.btn_query)
	private Button queryBtn = null; 
	
	@Override
	protected void initView() {
		this.showBodyView(BodyView.CONTENT_VIEW);
		this.addHeader(new HeaderViewBar(context,"体检报告",R.drawable.back,
				0,new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
				onBackPressed();
			}
		},null));
		// Each tap goes through ButtonUtil.btnEffect and then the fast double-click guard, so a
		// double tap launches the list only once.
		ButtonUtil.btnEffect(queryBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View v) {
				if(TouchFastUtil.isFastDoubleClick())return;
                String name = etName.getText().toString();
                // An empty name shows a toast and stops here, so the list is never opened without
                // a name.
                if(name!=null && name.length()==0){
                    showToast("请输入姓名");
                    return;
                }
                //跳转到列表界面
                if(name!=null && name.length()>0){

                	// The name is stored so that the next visit to this screen prefills it.
                	SharedPreferencesUtil.add("REPORT_NAME",name);
					Map<String, Object> map = new HashMap<>();
					// The "name" key matches the intent extra that HealthExaminationReportActivity
					// reads when no verified identity exists.
					map.put("name",etName.getText().toString());
                    IntentUtil.startActivityWithFinish(context, HealthExaminationReportActivity.class, map);
                }
            }

        });
		tvTel.setText(""+UserManager.getInstance().getUser().getTelMobile());
		tvHospitalName.setText(""+HospitalManager.getInstance().getCurrentHospital().getHospitalName());
		String extra=SharedPreferencesUtil.get("REPORT_NAME");
		// When no name has been saved, the field is set to an empty string and the hint below is
		// shown.
		etName.setText(!CharacterUtil.isNullOrEmpty(extra)?extra:"");
		etName.setHint("姓名");
	}
}
