/*
 * Sends a photographed social-security card for recognition and forwards the result to the
 * card-linking screen. initView reads the OCR area and photo path from the intent, shows the
 * analysing state and starts identify at once. identify encodes the photo file with imageToBase64
 * and calls CardPageOperator.identifySscard. A usable response opens RelativeCardActivity with the
 * recognised fields, while a null, empty or incomplete one switches the screen to the failure
 * state through showCantIdentify. The cancel button's tag carries that state between calls.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.OcrArea;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社保卡扫描页面
 */
public class IdentifyScanfCardActivity extends BaseActivity {
	@AFWInjectView(id = R.id.status_imageview)
	private ImageView statusImageView;
	@AFWInjectView(id = R.id.status_textview)
	private TextView statusTextview;
	@AFWInjectView(id = R.id.cancle_btn)
	private Button cancleBtn;
	/**
	 * Both are set only from intent extras and stay null when an extra is absent.
	 */
	private OcrArea ocrArea=null;
	private String targetPhoto;

	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		addHeader(new HeaderViewBar(context, "社保卡", R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				IdentifyScanfCardActivity.this.onBackPressed();
			}
		}, null));
		if(getIntent().hasExtra("ocrArea")){
			ocrArea=(OcrArea)getIntent().getSerializableExtra("ocrArea");
		}
		if(getIntent().hasExtra("targetPhoto")){
			targetPhoto=getIntent().getStringExtra("targetPhoto");
		}

		cancleBtn.setTag("cancle");
		cancleBtn.setText("取消");
		cancleBtn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff", getResources().getString(R.string.btn_enable_color), 12));
		statusTextview.setText("正在拼命分析...");
		statusImageView.setBackgroundResource(R.drawable.analyze);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag decides the button's role: "cancle" leaves the screen, and "reset", set
				// by showCantIdentify, retries recognition.
				if ("cancle".equals("" + cancleBtn.getTag())) {
					IdentifyScanfCardActivity.this.onBackPressed();
				} else {
					identify();
				}
			}
		});
		identify();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context,"OCRHealth-insuranceCard");
	}

	public void identify(){
		// Restores the analysing state before each attempt, so a retry after failure looks the
		// same as the first run.
		statusImageView.setBackgroundResource(R.drawable.analyze);
		cancleBtn.setTag("cancle");
		statusTextview.setText("正在拼命分析...");
		cancleBtn.setText("取消");
		Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
		CardPageOperator.identifySscard(context, currentHospital.getHospitalId(), imageToBase64(), ocrArea.getAreaCode() , new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject idcarkMap) {
				// A null response counts as unrecognised. A response without an entity key, or one
				// whose parsing throws, leaves the screen in the analysing state.
				if(idcarkMap != null){
					if(idcarkMap.has("entity")){
						try {
							Gson gson = new Gson();
							Map<String,Object> map = gson.fromJson(idcarkMap.getJSONObject("entity").toString(), Map.class);
							if(map.isEmpty()){
								showCantIdentify();
							}else{
								Object idCard = map.get("idCard");
								Object cardNo = map.get("cardNo");
								// Both idCard and cardNo must be present and non-empty; "" + turns
								// each value into text before the emptiness check.
								if (idCard == null || CharacterUtil.isNullOrEmpty(""+idCard) ||
										cardNo == null || CharacterUtil.isNullOrEmpty(""+cardNo)) {
									showCantIdentify();
								} else{
									// The recognised map, plus the two card-type keys, becomes the
									// extras for RelativeCardActivity, and this screen finishes.
									map.put("supportCardType","all");
									map.put("showCardType","sscard");
									IntentUtil.startActivityWithFinish(context,RelativeCardActivity.class,map);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					showCantIdentify();
				}
			}
		});
	}

	private void showCantIdentify(){
		statusImageView.setBackgroundResource(R.drawable.analyze_failed);
		cancleBtn.setTag("reset");
		cancleBtn.setText("再试一次");
		statusTextview.setText("很遗憾，无法识别该卡信息...");
	}

	/**
	 * 读取图片转换为base64
	 */
	public  String imageToBase64() {
		// Reads the whole file into memory in 1024-byte chunks and encodes it with Base64.DEFAULT,
		// which inserts line breaks. Any read failure is logged and null is returned, and the
		// input stream is closed in finally either way.
		FileInputStream is=null;
		String fileName=targetPhoto;
		File file = new File(fileName);
		String base64 = null;
		try {
			is = new FileInputStream(file);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] read = new byte[1024];
			int len;

			while ((len = is.read(read)) != -1) {
				os.write(read, 0, len);
			}

			os.flush();
			byte[] bytes = os.toByteArray();

			base64 = new String(Base64.encode(bytes, 0, bytes.length, Base64.DEFAULT),"UTF-8");
			os.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return base64;

	}
}
