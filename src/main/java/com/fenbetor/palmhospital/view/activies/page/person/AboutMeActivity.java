/*
 * Shows the hospital's "about us" screen. Setup adds a back header, shows the app version, and
 * sets tap handlers on the phone and website text views. It then asks OtherPageOperator for the
 * hospital details. If the reply carries an "entity" object, data() fills in the name, the intro
 * and the image, and stores the phone number and website as view tags. Otherwise the default logo
 * is shown and the hospital views are hidden. The tap handlers read those tags, so a tap does
 * something only once a non-empty tag is present.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 个人中心--关于我们
 */
public class AboutMeActivity extends BaseActivity {

	/**默认版权 logo*/
	@AFWInjectView(id = R.id.default_about_layout)
	private LinearLayout defaultAboutLayout ;
	@AFWInjectView(id = R.id.default_logo)
	private ImageView defaultLogo ;
	@AFWInjectView(id = R.id.hospital_image)
	private ImageView hospitalImage;
	/**版本*/
	@AFWInjectView(id = R.id.version_tv)
	private TextView versionTV = null ;
	/**电话*/
	@AFWInjectView(id = R.id.we_txt)
	private TextView weTxt = null ;
	/**网站*/
	@AFWInjectView(id = R.id.we_site_txt)
	private TextView weSiteTxt = null ;
	/**医院介绍*/
	@AFWInjectView(id = R.id.hospital_intro)
	private TextView hospitalIntro = null ;

	/**医院名称**/
	@AFWInjectView(id = R.id.hospital_name)
	private TextView hospitalName=null;
	
	@Override
	protected void initView() {
		addHeader(new HeaderViewBar(context, "关于我们", R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View element) {
				onBackPressed();
			}
		} , null));
		versionTV.setText("V"+GloableConfig.AppVersionName);
		weTxt.setOnClickListener(new View.OnClickListener() { //关于我们—点击联系电话
					
					@Override
					public void onClick(View arg0) {
						// The tag is read at tap time, so it picks up whatever data() stored after
						// this listener was set. A null tag becomes "" and the dial step is
						// skipped. ACTION_DIAL only opens the dialer with the number filled in; it
						// does not place the call.
						String phone = weTxt.getTag() == null ? "" : weTxt.getTag().toString().trim() ;
						if(phone != null && !"".equals(phone)){
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
				});
		
		weSiteTxt.setOnClickListener(new View.OnClickListener() {//关于我们—点击网址
					@Override
					public void onClick(View arg0) {
						
						// Same tag rule as the phone handler. If no app can open the URL, the
						// ActivityNotFoundException is caught and only printed, so the tap does
						// nothing visible.
						String website=weSiteTxt.getTag() == null ? "" : weSiteTxt.getTag().toString().trim();
						if(website!= null && !"".equals(website)){
							Uri uri = Uri.parse(website);
					         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					         try {
					         	startActivity(intent);
					         } catch (ActivityNotFoundException e) {
					         	e.printStackTrace();
					         }
						}
					}
		});
		
		OtherPageOperator.getHospitalAbout(context, new CallBackInterface<JSONObject>() {
			@Override
			public void callBack(JSONObject object) {
				// A null reply, or one without an "entity" object, takes the fallback branch. That
				// branch still switches to the content view but keeps only the default logo
				// visible.
				if( object!= null && object.optJSONObject("entity") != null){
					JSONObject entity= object.optJSONObject("entity");
					data(entity);
				}else {
					showBodyView(BodyView.CONTENT_VIEW);
					defaultLogo.setVisibility(View.VISIBLE);
					hospitalImage.setVisibility(View.GONE);
					hospitalIntro.setVisibility(View.GONE);
					hospitalName.setVisibility(View.GONE);
				}
			}
		});
	 
	}
	 
	
	/**
	 * 获取医院介绍数据后的处理
	 * @param object {content：“医院介绍”，image:"图片地址"}
	 */
	public void  data(JSONObject object ){
		
		// Each field is applied only when its key is present, so an absent key leaves that view
		// with whatever text it already had.
		if(object.has("content")){
			hospitalIntro.setText(object.optString("content").toString().trim());
		}
		
		if(object.has("mainTitle")){
			String mainTitle=object.optString("mainTitle").toString().trim();
			hospitalName.setText(mainTitle);
		}
		
		 //设置电话，及医院网址
		if(object.has("telus"))weTxt.setTag(object.optString("telus").toString());
		// The phone number and website only become tags; the visible text of weTxt and weSiteTxt
		// is not changed here.
		if(object.has("officialWebsite"))weSiteTxt.setTag(object.optString("officialWebsite").toString());
		
		
		// The image view is shown only when the "image" value is non-empty. The same default
		// drawable serves as both the loading and the error placeholder.
		if( object.has("image") && object.optString("image").toString().length()> 0){
			hospitalImage.setVisibility(View.VISIBLE);

			String url= object.optString("image").toString();
			NetImageUtils.loadImage(context, hospitalImage, ""+url, R.drawable.syshospital_default, R.drawable.syshospital_default);
		}else{
			hospitalImage.setVisibility(View.GONE);
		}
		
		// These four steps run whether or not an image was found, so a successful reply always
		// hides the default logo.
		showBodyView(BodyView.CONTENT_VIEW);
		defaultLogo.setVisibility(View.GONE);
		hospitalIntro.setVisibility(View.VISIBLE);
		hospitalName.setVisibility(View.VISIBLE);
	}
	
}
