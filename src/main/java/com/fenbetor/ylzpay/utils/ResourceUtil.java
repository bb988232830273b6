/*
 * Loads images bundled on the classpath under /com/fenbetor/ylzpay/sdk/res/ and decodes them into
 * bitmaps.
 */
package com.fenbetor.ylzpay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ResourceUtil {

    public InputStream getResource1(Context context, String name) {
        InputStream ins = null;
        try {
            // A name starting with "/" is resolved from the classpath root. A missing resource
            // gives a null URL, and the resulting exception is caught below.
            URL url = ResourceUtil.class.getResource(name);
            ins = url.openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ins;
    }

    public Bitmap getBitmap(Context context, String name) {
        InputStream ins = getResource1(context, "/com/fenbetor/ylzpay/sdk/res/" + name);

        // Any lookup failure yields null instead of an attempt to decode.
        if (ins == null) {
            return null;
        }

        return BitmapFactory.decodeStream(ins);
    }
}
