/*
 * Polls a payment platform on a background thread for the status of one payment, then tells the
 * caller that polling has stopped. doInBackground calls isRequestFinish, which waits, posts a
 * status query for the stored systemId and calls itself again until a stop condition holds. The
 * stop conditions are cancellation, more than five failed requests, more than sixty polls, or a
 * successful reply whose status is not 2. The callback runs on the main thread.
 */
package com.fenbetor.palmhospital.prescent.asynctask;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;
import com.fenbetor.palmhospital.common.LoggorUtil;

public class PollingPayStatusAsyncTask extends AsyncTask<Void, Integer, Integer> {

    private PollingSuccessCallback callback;
    private String systemId; //支付平台的id
    /**
     * Both counters are checked at the top of isRequestFinish before pollingTimes is incremented,
     * so up to 61 requests go out, each after a 5 s pause, about five minutes in all.
     */
    private int pollingTimes= 0;
    private int failTimes = 0;

    public PollingPayStatusAsyncTask(String systemId,PollingSuccessCallback callback) {
        this.systemId = systemId;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        boolean finish = false;
        while (!finish){
            finish = isRequestFinish();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if(callback != null)
            callback.onSuccess();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(callback != null)
            callback.onSuccess();
    }

    private boolean isRequestFinish(){
        // failTimes > 5 stops after the sixth failure; HTTP errors, unparsable replies and replies
        // whose result is not "success" all count.
        if(isCancelled() || failTimes > 5 || pollingTimes>60) return true;
        pollingTimes ++;

       try {
           // The pause comes before every request, including the first; an interrupt only cuts the
           // pause short and the request still goes out.
           Thread.sleep(5000);
       }catch (InterruptedException e){
           e.printStackTrace();;
       }

       String url = "http://pay.hospital.example/ylzUP/pay/querystatus?userid=2000&system_id=" + Uri.encode(systemId) ;
       LoggorUtil.i("pollingPaymenStatusLog", "system url:  " + url);
       LoggorUtil.i("pollingPaymenStatusLog", "失败次数:  " + failTimes);
       final StringRequest request = new StringRequest(url, RequestMethod.POST);
       Response<String> response = SyncRequestExecutor.INSTANCE.execute(request);
       if (response.isSucceed()) {
            LoggorUtil.i("pollingPaymenStatusLog", "result:   " + response.get());
            ResponseResult responseResult = null;
            try {
                responseResult = new Gson().fromJson(response.get(), ResponseResult.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            if(responseResult != null && "success".equals(responseResult.getResult())){
                 // Status 2 is the only value that continues polling, by calling this method
                 // again; any other status ends polling.
                 return responseResult.getStatus() != 2 || isRequestFinish();
            }else {
                 failTimes ++;
                 return isRequestFinish();
            }
        }else {
            failTimes ++;
            return isRequestFinish();
        }

    }

    class ResponseResult {
        private int status;
        private String faildes;
        private String result;

        public String getFaildes() {
            return faildes;
        }

        public void setFaildes(String faildes) {
            this.faildes = faildes;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public interface PollingSuccessCallback {
        void onSuccess();
    }
}
