/*
 * Fetches the bank list on a background thread: it builds a queryBankTypeTrade request from the
 * picker's extra parameters, posts it encrypted with a fresh random key, and copies each returned
 * bankType and bankName pair into the picker's bankList. The picker gets code 2 on success or 98
 * with a message on failure through sendMessage, and the loading dialog is dismissed afterwards in
 * both cases.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.HttpUtils;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;
import com.fenbetor.ylzpayment.sdk.crypto.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.exception.SdkException;
import com.fenbetor.ylzpayment.sdk.model.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行列表加载器
 */
class BankListLoader extends Thread{
	/**
	 * Supplies the request parameters, receives the parsed banks and is told the result.
	 */
	final BankPickerDialog picker;
	
	BankListLoader(BankPickerDialog picker){
		super();
		this.picker=picker;
	}
	
	@Override
	public void run() {
		try{
			Gson gson=new Gson();
			String key=RandomStringUtil.randomString(Config.MAX_CONNECTIONS);
			Map<String,Object> requestParams=PayUtils.buildRequestParams(picker.extraParams, "queryBankTypeTrade",key);
			String jsonStr=gson.toJson(requestParams);
			String resultStr=HttpUtils.postEncrypted(
					jsonStr,
					Config.REQUEST_URL,key);
			Map<String,Object> responseData=gson.fromJson(resultStr,Map.class);
			if(Config.SUCCESS_CODE.equals(responseData.get("errorcode"))){
				Map<String,Object> entity=(Map<String,Object>)responseData.get("entity");
				List<HashMap<String,String>> bankList=(List<HashMap<String,String>>)entity.get("bank");
				// Items are appended, so a list that already exists keeps its earlier entries.
				if(picker.bankList==null){
					picker.bankList=new ArrayList<ContactItem>();
				}
				for(HashMap<String,String> map:bankList){
					ContactItem ci=new ContactItem();
					ci.setId((String)map.get("bankType"));
					ci.setTitle((String)map.get("bankName"));
					picker.bankList.add(ci);
				}
				picker.sendMessage(2, "");
			}else{
				picker.sendMessage(98, responseData.get("message"));
			}
		}catch(SdkException ex){
			picker.sendMessage(98, ex.getMessage());
		}catch(Exception ex){
			picker.sendMessage(98, ex.getMessage());
		}
		picker.loadingDialog.dismissLater();
	}
	
}
