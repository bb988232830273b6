/*
 * Stand-in for Youth Banner 1.x com.youth.banner.loader.ImageLoader (not served by any registry).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner图片加载器，由应用实现（如用Glide）。
 */
public abstract class ImageLoader {

    /**
     * 把path（地址、资源等）显示到imageView。
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
