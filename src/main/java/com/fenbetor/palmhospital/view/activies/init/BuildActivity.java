/*
 * Creates a hospital record for the health card passed in the intent, then binds that card. Name
 * and ID number are copied from the card and locked, and sex and birth date are derived from the
 * ID. The user supplies a phone number, an address and a six-digit card password typed twice. The
 * confirm button checks the fields in order and stops at the first failure, then calls
 * CardPageOperator.createFile and, only if that succeeds, bindHealthCard. After both succeed, a
 * pickup notice leads to the success page.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.page.card.CardAddSuccessActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 建档页
 *
 */
public class BuildActivity extends BaseActivity {

	/**
	 * These views are filled through the AFWInjectView ids and hold null until injection runs.
	 */
	@AFWInjectView(id = R.id.et_name)
	private EditText nameEt = null;
	@AFWInjectView(id = R.id.rb_man)
	private RadioButton manRb = null;
	@AFWInjectView(id = R.id.rb_women)
	private RadioButton womenRb = null;
	@AFWInjectView(id = R.id.tv_birth)
	private TextView birthTv = null;
	@AFWInjectView(id = R.id.et_tel)
	private EditText telEt = null;
	@AFWInjectView(id = R.id.et_idno)
	private EditText idnoEt = null;
	@AFWInjectView(id = R.id.et_add)
	private EditText addEt = null;
	@AFWInjectView(id = R.id.et_pwd)
	private EditText pwdEt = null;
	@AFWInjectView(id = R.id.et_pwd_confirm)
	private EditText pwdConfirmEt = null;
	@AFWInjectView(id = R.id.btn_confirm)
	private Button confirmBtn = null;
	@AFWInjectView(id = R.id.llyt_sex)
	private LinearLayout sexLlyt = null;
	
	private ResourceHelper resHelper = ResourceHelper.getInstance();
	/**
	 * Set in initView from the "result" extra. initSexBirth dereferences it, so the extra is
	 * required.
	 */
	private HealthCard healthCard = null;



	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		
		addHeader(new HeaderViewBar(context, getString(R.string.build_title), R.drawable.back, 0, 
				new CallBackInterface<View>() {
					@Override
					public void callBack(View arg) {
						onBackPressed();
					}
		}, null));
		
		healthCard = (HealthCard)getIntent().getSerializableExtra("result");
		
		listener();
		
		this.initSexBirth();
	}
	/**
	 * 初始化性别与生日
	 */
	private void initSexBirth(){
		nameEt.setText("" + healthCard.getName());
		nameEt.setEnabled(false);
		idnoEt.setText("" + healthCard.getIdCard());
		idnoEt.setEnabled(false);
		
		// Sex and birth are derived from the card's ID number, not from the edit field, which is
		// disabled anyway.
		this.idCardChange(healthCard.getIdCard() + "");
	}



	/**
	 * 通过身份证号识别性别与生日
	 * @param idCard 身份证号
	 */
	private void idCardChange(String idCard){
		// Only "男" or "女" changes the radio buttons; any other result leaves them as they were.
		// Submit sends female unless manRb is checked.
		if("男".equals((IDentityUtil.getSexFromIDcard(idCard)))){
			manRb.setChecked(true);
			womenRb.setChecked(false);
		} else if("女".equals((IDentityUtil.getSexFromIDcard(idCard)))){
			manRb.setChecked(false);
			womenRb.setChecked(true);
		}
		// The birthday parameter sent on submit is read back from this view.
		birthTv.setText(IDentityUtil.getBirthFromIDcard(idCard));
	}

	/**
	 * 添加相关事件
	 */
	private void listener(){
		// Sex and birth are tied to the ID, so tapping them only explains why they cannot be
		// changed.
		sexLlyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("性别由身份证号决定");
			}
		});
		
		birthTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("生日由身份证号决定");
			}
		});
		pwdEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if(!"".equals(content)){
					// Allows at most six digits. A non-digit or a seventh digit fails the match
					// and the last character of the text is cut; for example, "1234567" becomes
					// "123456". The setText call re-enters this watcher, which stops once the text
					// matches.
					if(!content.matches("\\d{0,6}")){
						showToast("不能输入非数字字符");
						pwdEt.setText(content.substring(0, content.length() - 1));
					}
				}
			}
		});		

		// Applies the same six-digit filter to the confirmation field.
		pwdConfirmEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if(!"".equals(content)){
					if(!content.matches("\\d{0,6}")){
						showToast("不能输入非数字字符");
						pwdConfirmEt.setText(content.substring(0, content
								.length() - 1));
					}
				}
			}
		});		

		ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
				// Returns early when TouchFastUtil reports a rapid repeat tap, so one tap burst
				// sends at most one submission.
				if(TouchFastUtil.isFastDoubleClick()) return;
				
				String name = nameEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(name)){
					showToast("姓名不能为空！");
					return;
				}
				
				String tel = telEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(tel)){
					showToast("电话不能为空！");
					return;
				}
				if(!CommonUtil.isPhone(tel)){
					showToast("手机号格式有误");
					return;
				}
				
				String idno = idnoEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(idno)){
					showToast("身份证号不能为空！");
					return;
				}
				// An empty result means the ID passed validation; any other result is the message
				// shown.
				String idnoResult = IDentityUtil.IDCardValidate(idno);
				if(!"".equals(idnoResult)){
					showToast(idnoResult);
					return;
				}
				
				String address = addEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(address)){
					showToast("地址不能为空！");
					return;
				}
				// Only ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5 are accepted, so
				// an address with a space or a hyphen, such as "1号楼-2", fails.
				if(!address.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$")){
					showToast("地址格式不正确");
					return;
				}
				
				String pwd = pwdEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(pwd)){
					showToast("就诊卡密码不能为空！");
					return;
				}else if(pwd.length() != 6){
					showToast("就诊卡密码长度不足6位！");
					return;
				}
				if(!pwd.matches("\\d{6}")){
					showToast("就诊卡密码必须全部是数字！");
					return;
				}
				
				String pwdConfirm = pwdConfirmEt.getText().toString();
				if(CharacterUtil.isNullOrEmpty(pwdConfirm)){
					showToast("请确认就诊卡密码！");
					return;
				}
				if(!pwd.equals(pwdConfirm)){
					showToast("两次输入的就诊卡密码不一致！");
					return;
				}

				// The button stays disabled while the requests run, and each failure path below
				// turns it back on.
				ButtonUtil.setEnable(confirmBtn, false);

				// The record is created under the currently selected hospital, while binding uses
				// the card's own hospital id.
				String hosId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("name", name);
				// Both sex fields follow manRb: checked gives "男" and "01", otherwise "女" and
				// "02".
				params.put("sexName", manRb.isChecked() ? "男" : "女");
				params.put("sexCode", manRb.isChecked() ? "01" : "02");
				params.put("birthday", birthTv.getText().toString());
				params.put("tel", tel);
				params.put("idCard", idno);
				// The ID number is also sent as the card number.
				params.put("cardNo", idno);
				params.put("address", address);
				params.put("password", pwd);
				params.put("createFile", "createFile");
				
				showLoadDialog();
				CardPageOperator.createFile(context, params, hosId, 
						new CallBackInterface<Boolean>() {
						
					@Override
					public void callBack(Boolean arg) {
						if(arg){
							// Binding runs only after createFile reports true. The loading dialog
							// stays up across both requests and is hidden when binding finishes or
							// creation fails.
							CardPageOperator.bindHealthCard(context, healthCard, healthCard.getHospitalId(), new CallBackInterface<Boolean>() {
								
								@Override
								public void callBack(Boolean arg) {
									hideLoadDialog();
									if(arg){
										
										final AppAlertDialog dialog = new AppAlertDialog(context, " 就诊人务必持本人身份证\n于就诊当日到医院大厅自助发卡机领取就诊卡");
										dialog.oneButton("确定", new CallBackInterface<View>() {
											
											@Override
											public void callBack(View v) {
												dialog.dismiss();												
												Map<String,Object> params2 = new HashMap<String,Object>();						
												params2.put("extra", "在任何自助机和挂号窗口领取就诊卡");
												// Launches the success page, passing the pickup note
												// under the "extra" key.
												IntentUtil.startActivityWithFinish(context, CardAddSuccessActivity.class,params2);
											}
										});

									}else{
										ButtonUtil.setEnable(confirmBtn, true);
									}
								}
							});
						}else{
							hideLoadDialog();
							// A createFile failure shows a generic toast, while a bind failure
							// only turns the button back on.
							ToastUtil.showToast(context, "建档失败!");
							ButtonUtil.setEnable(confirmBtn, true);
						}
					}
				});
			}
		});
	}
}
