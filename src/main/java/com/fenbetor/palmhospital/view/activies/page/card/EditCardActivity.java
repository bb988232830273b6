/*
 * Lets the user enter or correct a patient card, either a hospital visit card or a social-security
 * card, and bind it to the current hospital. initView may first hand off to the medical-record
 * linking screen; otherwise it settles which card kinds are supported, from the intent extra or
 * the hospital config map, then fills the form and header and wires the confirm button. The
 * confirm handler validates the inputs and builds a HealthCard or an Sscard according to the
 * shared cardtype field. It sends the card through CardPageOperator and opens the success screen
 * when the callback reports true.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 编辑卡片页面
 */
public class EditCardActivity extends BaseActivity {
	private String[] titles = null;
	private CallBackInterface<Integer> tabSelectCallBack;
	/**
	 * "0" sends a visit card on confirm and "1" sends a social-security card; initView and
	 * initHealthCard set it.
	 */
	private String cardtype = "0"; //默认是就诊卡
	/**
	 * Either taken from the intent or derived from config in initView; "healthCard" and "sscard"
	 * pick a single kind, and any other value, including "all", shows both titles.
	 */
	private String supportCardType;
	@AFWInjectView(id = R.id.top_layout)
	private LinearLayout topLayout;
	@AFWInjectView(id=R.id.preview_img)
	private ImageView previewImg;
	@AFWInjectView(id=R.id.name_et)
	private EditText nameEt;
	@AFWInjectView(id=R.id.idcard_et)
	private EditText idcardEt;
	@AFWInjectView(id=R.id.card_no_et)
	private EditText cardNoEt;
	@AFWInjectView(id=R.id.hospital_txt)
	private TextView hospitalTxt;
	@AFWInjectView(id=R.id.scanf_layout)
	private LinearLayout scanfLayout;
	@AFWInjectView(id=R.id.confirm_btn)
	private Button confirmBtn;

	public static final int RESPONSE_CODE = 1000;

	/**
	 * Card passed in by the caller; only a HealthCard instance is used to prefill the form.
	 */
	private Card card;

	@Override
	protected void initView() {
		// When divided card types are enabled, any category other than outpatient finishes this
		// screen in favour of RelativeBLHCardActivity, and the return skips the rest of setup. The
		// "" + turns a missing config value into the text "null", so the comparison never receives
		// null.
		if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE))) {
			String categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
			if (!"outpatient".equals(categoryTag)) {
				IntentUtil.startActivityWithFinish(this,RelativeBLHCardActivity.class,null);
				return;
			}
		}
		supportCardType = getIntent().getStringExtra("supportCardType");
		card = (Card) getIntent().getSerializableExtra("card");

		// With no extra, config decides: visit plus social-security support gives "all", visit
		// only gives "healthCard", and no visit support gives "sscard" whatever the
		// social-security flag says.
		if(supportCardType == null){
			if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
				//支持就诊卡
				if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))){
					supportCardType = "all";
				}else{
					supportCardType = "healthCard";
				}
			} else {
				supportCardType = "sscard";
			}
		}

		// For "sscard" initHealthCard is skipped, so the form keeps its layout defaults and
		// cardtype becomes "1". Every other value edits a visit card with cardtype "0".
		if("healthCard".equals(supportCardType)){
			titles = new String[]{"就诊卡"};
			initHealthCard();
		}else if("sscard".equals(supportCardType)){
			titles = new String[]{"社保卡"};
			cardtype = "1";
		}else{
			titles = new String[]{"就诊卡","社保卡"};
			initHealthCard();
		}
		showBodyView(BodyView.CONTENT_VIEW);
		// With two titles the header reads 编辑卡片; otherwise it joins 编辑 with the single title, e.g.
		// 编辑社保卡.
		HeaderViewBar headerViewBar = new HeaderViewBar(context, "编辑" + (titles.length==2?"卡片":titles[0]), R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				EditCardActivity.this.onBackPressed();
			}
		}, null);
		addHeader(headerViewBar);
		listener();
	}

	private void listener() {
		ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
			@Override
			public void callBack(View view) {
				// Checks run in the order name, ID number, card number, then ID format, and the
				// first failure shows a toast and stops. Any non-empty message from IDCardValidate
				// counts as a rejection.
				String name = nameEt.getText().toString().trim();
				String cardNo = cardNoEt.getText().toString().trim();
				String idCard = idcardEt.getText().toString().trim();
				String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
				if (CharacterUtil.isNullOrEmpty(name)) {
					showToast("姓名不能为空");
					return;
				}
				if (CharacterUtil.isNullOrEmpty(idCard)) {
					showToast("身份证号不能为空");
					return;
				}
				if (CharacterUtil.isNullOrEmpty(cardNo)) {
					if("1".equals(cardtype)){
						showToast("社保卡号不能为空");
					}else{
						showToast("就诊卡号不能为空");
					}
					return;
				}
				String validateMsg = IDentityUtil.IDCardValidate(idCard);
				if (!"".equals(validateMsg)) {
					showToast(validateMsg);
					return;
				}

				if("1".equals(cardtype)){//保存社保卡
					MobclickAgent.onEvent(context,"AddHealth-insuranceCard");
					Sscard card = new Sscard();
					card.setIdCard(idCard);
					card.setName(name);
					// The social-security number is upper-cased before sending, and the ID number
					// is reused as siid.
					card.setSscardNo(cardNo.toUpperCase());
					card.setSiid(idCard);
					showLoadDialog();
					CardPageOperator.bindSscard(context, card, hospitalId, new CallBackInterface<Boolean>() {
						@Override
						public void callBack(Boolean obj) {
							// The loading dialog closes on either outcome; on false nothing more
							// happens here.
							hideLoadDialog();
							if(obj){
								showToast("卡片修改成功");
								IntentUtil.startActivity(context,CardAddSuccessActivity.class,null);
							}
						}
					});
				}else{//保存就诊卡
					MobclickAgent.onEvent(context,"AddPatientCard");
					HealthCard card = new HealthCard();
					card.setIdCard(idCard);
					card.setCardNo(cardNo);
					card.setName(name);
					// The hospital id goes both inside the card and as a separate argument to
					// bindHealthCard.
					card.setHospitalId(hospitalId);
					showLoadDialog();
					CardPageOperator.bindHealthCard(context, card, hospitalId, new CallBackInterface<Boolean>() {
						@Override
						public void callBack(Boolean obj) {
							hideLoadDialog();
							if(obj){
								showToast("卡片修改成功");
								IntentUtil.startActivity(context,CardAddSuccessActivity.class,null);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Clears the form for visit-card entry, hides the scan area and forces cardtype to "0". It
	 * relies on initView having already read card from the intent, and it prefills the fields only
	 * when that card is a HealthCard.
	 */
	private void initHealthCard() {
		cardNoEt.setHint("就诊卡号");
		hospitalTxt.setText("发卡医院:"+HospitalManager.getInstance().getCurrentHospital().getHospitalName());
		nameEt.setText("");
		idcardEt.setText("");
		cardNoEt.setText("");
		scanfLayout.setVisibility(View.GONE);
		cardtype = "0";
		if(card!=null&&card instanceof HealthCard){
			HealthCard healthCard=(HealthCard)card;
			idcardEt.setText(healthCard.getIdCard());
			cardNoEt.setText(healthCard.getCardNo());
			nameEt.setText(healthCard.getName());
		}
	}
}
