/*
 * Renders text as a square QR code bitmap on a background thread and passes it to the callback on
 * the main thread.
 */
package com.fenbetor.palmhospital.prescent.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenbetor.palmhospital.common.QRCodeUtils;

public class QRCodeLoadAsyncTask extends AsyncTask<Void, Void, Bitmap>{
    private QRCodeCallBack callBack;
    private String content;
    private int size;

    public QRCodeLoadAsyncTask(String content, int size,QRCodeCallBack callBack) {
        this.callBack =callBack;
        this.size = size;
        this.content = content;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return QRCodeUtils.createQRBitmap(content, size, size, null);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap skips the callback, so callers get no call when creation fails; callBack
        // must be non-null whenever a bitmap is made.
        if (bitmap != null) {
            callBack.onCreateSuccess(bitmap);
        }
    }

    public interface QRCodeCallBack{
        void onCreateSuccess(Bitmap bm);
    }
}
