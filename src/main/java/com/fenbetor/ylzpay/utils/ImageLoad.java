/*
 * Loads an image into an ImageView on a background thread and looks in three places in turn. First
 * an in-memory map of soft references, then a file under CACHE_PATH, then a network download
 * through NetUtils.getByte. A hit from a later level is copied into the earlier levels. The view's
 * tag holds the requested url, and a result is applied only if the tag still matches. Results
 * reach the view through post, and a bundled default image is shown when the url is empty or
 * nothing loads.
 */
package com.fenbetor.ylzpay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageLoad {
    /**
     * Resolved once when the class loads, from external storage.
     */
    private static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ylzpayImg";
    /**
     * Per-instance memory cache; its soft references let the garbage collector reclaim bitmaps
     * under memory pressure.
     */
    Map<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    Context mContext;

    public ImageLoad(Context context) {
        this.mContext = context;
    }

    public void display(final ImageView imageView, final String url) {
        // Null or empty url: the default image is set at once on the calling thread and no thread
        // starts.
        if (TextUtils.isEmpty(url)) {
            ResourceUtil ru = new ResourceUtil();
            imageView.setImageBitmap(ru.getBitmap(this.mContext, "onepay_sdk_ylz.png"));
            return;
        }
        // Marks which url this view now wants; a later display call on the same view overwrites
        // it, so older loads see a mismatch and are dropped.
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmapFromCache(url);//一级：内存缓存
                if (bitmap == null) {//二级：本地缓存
                    bitmap = getBitmapFromLocal(url);
                    if (bitmap != null) {
                        addBitmapToCache(url, bitmap);
                    }
                }
                if (bitmap == null) {//三级：网络缓存
                    byte[] data = NetUtils.getByte(url);
                    if (null != data && data.length > 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The decode returns null for data it cannot read, which then falls
                        // through to the default image.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, new BitmapFactory.Options());
                    }
                    if (bitmap != null) {
                        addBitmapToCache(url, bitmap);
                        // Network results go to memory and to disk, so the next call stops at the
                        // first level, or at the second after a restart.
                        setBitmapToLocal(url, bitmap);
                    }
                }
                if (bitmap != null) {
                    // Guards against a reused view: if display was called again with another url
                    // meanwhile, this result is discarded.
                    if (((String) imageView.getTag()).equals(url)) {
                        final Bitmap bMap = bitmap;
                        // post runs the update on the view's UI thread, since views cannot be
                        // changed from this worker thread.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bMap);
                            }
                        });
                    }
                } else {
                    // The default image is also applied only if the view still wants this url.
                    if (((String) imageView.getTag()).equals(url)) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                ResourceUtil ru = new ResourceUtil();
                                imageView.setImageBitmap(ru.getBitmap(mContext, "onepay_sdk_ylz.png"));
                            }
                        });
                    }
                    return;
                }
            }
        }).start();
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
        imageCache.put(url, softReference);
    }

    public Bitmap getBitmapFromCache(String url) {
        SoftReference<Bitmap> softReference = imageCache.get(url);
        if (softReference == null) {
            return null;
        }
        // Returns null both when the url was never cached and when the soft reference has been
        // cleared.
        Bitmap bitmap = softReference.get();
        return bitmap;
    }

    public Bitmap getBitmapFromLocal(String url) {
        try {
            // The file name is whatever MD5.getMD5 returns for the url, so the same url always
            // maps to the same file.
            String fileName = MD5.getMD5(url);
            File file = new File(CACHE_PATH, fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setBitmapToLocal(String url, Bitmap bitmap) {
        try {
            String fileName = MD5.getMD5(url);
            File file = new File(CACHE_PATH, fileName);
            // Creates the cache directory on first write.
            if (file.getParentFile().exists() == false) {
                boolean isSucc = file.getParentFile().mkdirs();
                if (isSucc == false) {
                    file = new File("");
                }
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
