/*
 * Downloads a file with the afinal FinalHttp client to fileDirPath/fileName and reports the result
 * through the callback: the saved file's absolute path on success, or null on failure. Progress is
 * shown on an optional ProgressDialog as a percentage out of 100. The ProgressBar only has its
 * maximum set. The constructor fetches NoHttp's shared download queue.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ProgressBar;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.fenbetor.common.interfaces.CallBackInterface;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 工具类-文件下载
 */
public class FileDownLoad {
	private DownloadQueue downLoadQueue= null;

	public FileDownLoad(){
		downLoadQueue = NoHttp.getDownloadQueueInstance();
	}
	
	/**
	 * 异步下载文件(下载用afinal其他类库处理)
	 * @param activity
	 * @param url 下载地址
	 * @param fileDirPath 保存目录
	 * @param fileName 文件名
	 * @param progressBar
	 * @param progressDialog
	 * @param callBack 成功返回文件路径，失败返回null
	 */
	public void asyncDownLoadFile(final Activity activity, String url,String fileDirPath, String fileName,
			final ProgressBar progressBar, final ProgressDialog progressDialog, final CallBackInterface<String> callBack){

		FinalHttp fh = new FinalHttp();
		fh.configTimeout(15000);

		fh.download(url, fileDirPath + File.separatorChar + fileName, 
	    		new AjaxCallBack<File>() {
	          @Override
			public void onStart() {
	        	  super.onStart();
	        	  
	        	  if(progressBar!=null)
	        		  progressBar.setMax(100);
	        	  if(progressDialog!=null)
	        		  progressDialog.setMax(100);
	          }
	    	  @Override
	    	public void onSuccess(File t) {
	    		super.onSuccess(t);
	    		
	    		// callBack must not be null; the success and failure paths both call it.
	    		callBack.callBack(t.getAbsolutePath());
	    	}
	    	  @Override
	    	public void onFailure(Throwable t, int errorNo,
	    			String strMsg) {
	    		super.onFailure(t, errorNo, strMsg);
	    		
	    		callBack.callBack(null);
	    	}
	    	  @Override
	    	public void onLoading(long count, long current) {
	    		super.onLoading(count, current);
	    		
	    		// For example, current 512 of count 2048 gives 0.25 * 100 = 25. Dividing as
	    		// doubles avoids integer division, which would stay 0 until the end. If count is
	    		// 0, the cast turns NaN into 0 and infinity into Integer.MAX_VALUE.
	    		int val = (int)((double)current/ (double)count*100);
	    		if(progressDialog!=null)
	    			progressDialog.setProgress(val);
	    	}

	    	});
	}
}
