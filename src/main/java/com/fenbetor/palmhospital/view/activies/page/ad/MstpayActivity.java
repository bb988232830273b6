/*
 * Acts as a redirect with no UI of its own: initView scans installed packages for mstPackageName
 * among apps without the system flag, launches that app if found, otherwise opens mstDownloadURL
 * in a browser. In both cases the activity then finishes itself.
 */
package com.fenbetor.palmhospital.view.activies.page.ad;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

/**
 * 美师付支付推广
 *
 */
public class MstpayActivity extends BaseActivity {
    private static String mstDownloadURL="http://www.payapp.example/m/welcome.html";
    
    private static String mstPackageName="com.fenbetor.ylzpayment";
	/**
     * 初始化视图
     */
    @Override
    protected void initView() {
    	PackageManager pm=getPackageManager();
    	// Flag 0 asks for basic package info only, which is enough to read packageName and
    	// applicationInfo.flags.
    	List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
    	boolean hasApp=false;
    	for (int i=0; i<packageInfoList.size(); i++) {
    		PackageInfo packageInfo = packageInfoList.get(i);   		

    		//判断是否为非系统预装的应用程序
    	    if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) <= 0){    	    	
    	    	// FLAG_SYSTEM is a single bit, so the masked value is 0 or that bit; only apps
    	    	// without it are compared, and a preinstalled copy counts as not installed.
    	    	if(packageInfo.packageName.equals(mstPackageName)){
    	    		hasApp=true;
    	    		// Stops at the first match since only presence matters.
    	    		break;
    	    	}
    	    }    	    
    	}
    	
        if(hasApp){
        	// 查找到美师付APP
        	startActivity(getPackageManager().getLaunchIntentForPackage(mstPackageName));
        	// Finished right after starting the other app so back does not return to this empty
        	// screen.
        	IntentUtil.finishActivity(context);
        }else{
        	// 未找到该APP，打开浏览器访问下载地址
        	Uri uri = Uri.parse(mstDownloadURL);
        	startActivity(new Intent(Intent.ACTION_VIEW, uri));
        	// The browser path also finishes this activity, so both outcomes leave it off the back
        	// stack.
        	IntentUtil.finishActivity(context);
        }
    }
}
