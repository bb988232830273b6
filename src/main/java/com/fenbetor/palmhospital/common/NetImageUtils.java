/*
 * Loads a URL into an ImageView with Glide, and every overload caches on disk with
 * DiskCacheStrategy.ALL. The overloads differ in presentation: one takes the thumbnail size
 * multiplier plus placeholder and error drawables, one fixes the thumbnail at 0.4 and fits the
 * image centred, and one applies no placeholder or thumbnail.
 */
package com.fenbetor.palmhospital.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NetImageUtils {
    public static void loadImage(Context context,ImageView imageView,String imgUrl,float bitmap,int ph,int error){
        Glide.with(context)
                .load(imgUrl)
                .thumbnail(bitmap)
                .placeholder(ph)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(Context context,ImageView imageView,String imgUrl,int ph,int error){
        Glide.with(context)
                .load(imgUrl)
                .thumbnail(0.4f)
                .fitCenter()
                .placeholder(ph)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    public static void loadImage(Context context,ImageView imageView,String imgUrl){
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
