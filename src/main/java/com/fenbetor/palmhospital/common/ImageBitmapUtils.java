/*
 * Bitmap helpers: freeing a bitmap, reading a resource image's size, turning an image file into a
 * Base64 string, re-encoding a file as JPEG in an external-storage folder, and building a
 * normal/pressed StateListDrawable. compressImage sends files of up to 300 KB with their original
 * bytes. Larger files are decoded subsampled and re-encoded before Base64 encoding. compressImage
 * and getImageType are synchronized on the class.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 位图通用处理类
 */
public class ImageBitmapUtils {

	/**
	 * 销毁位图对象
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {  
        if (bitmap != null) {  
            bitmap.recycle();
        }
        // A garbage collection is requested on every call, even when bitmap is null.
        System.gc();  
    }  	
	
	/**
	 * 获取图片的宽和高
	 * @param context 上下文
	 * @param id 资源id
	 * @return
	 */
	public static Point getImageSize(Context context,int id){
		BitmapFactory.Options options = new BitmapFactory.Options() ;
        // Because inJustDecodeBounds is false, the whole image is decoded just to fill outWidth
        // and outHeight, and the decoded bitmap is discarded.
        options.inJustDecodeBounds = false ;
        BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
        
        return new Point(options.outWidth, options.outHeight);
	}

	/**
	 * 压缩图片并转为Base64字符串
	 * @param path
	 * @return
	 */
	public static synchronized String compressImage(String path) {
		if (!new File(path).isFile()) {
			return null;
		}
		/* 不超过300k */
		if (new File(path).length() <= 300 * 1024) {
			FileInputStream fis;
			try {
				byte[] buf = new byte[1024];
				int len;
				fis = new FileInputStream(new File(path));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 将文件中的内容读入到数组中  
				while ((len = fis.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.flush();
				fis.close();
				String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				base64 = base64.replace("\r\n", "");
				baos.close();
				return base64;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This line is reached only after a read error.
			return null;
		} else {
			try {
				System.out.println("压缩前：" + new File(path).length());
				// For example, "/a/b.PNG" gives ".png". A path without a dot gives the whole path
				// after a leading ".", which falls to the PNG branch.
				String imagetype = getImageType(path).toLowerCase();
				Bitmap bitmap = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// The decoder rounds inSampleSize down to a power of two, so 3 decodes at half
				// width and height, a quarter of the pixels.
				options.inSampleSize = 3;
				BitmapFactory.decodeFile(path, options);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(path, options);
				// ".jpg" and ".jpeg" files are written as JPEG at quality 30; every other type
				// goes out as PNG, which ignores quality because it is lossless. If the file
				// cannot be decoded, bitmap is null, the exception is caught below, and null is
				// returned.
				if (imagetype.equals(".jpg") || imagetype.equals(".jpeg")) {
					System.out.println("compress jpg: ");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
				} else {
					System.out.println("compress png: ");
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				}
				byte[] bt = baos.toByteArray();
				System.out.println("压缩后" + bt.length);
				String base64 = Base64.encodeToString(bt, Base64.DEFAULT);
				base64 = base64.replace("\r\n", "");
				baos.close();
				return base64;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * This takes the text after the last dot and lowercases it; the result includes the leading
	 * dot.
	 */
	private static synchronized String getImageType(String path) {
		String[] temp = path.split("\\.");
		return "." + temp[temp.length - 1].toLowerCase();
	}

	/** 
     * 将非JPG图像转成JPG 
     * @param path 
     * @return 转换后的文件路径，失败返回null
     */  
    public static String formatToJPG(String path){
      // Only lowercase suffixes pass through unchanged, so "x.JPG" is still re-encoded.
      if(path.endsWith(".jpg")||path.endsWith(".jpeg")){
        return path;
      }
      BufferedInputStream in = null;
      File outFile = Environment.getExternalStorageDirectory();
	  // Output goes to a fixed folder under external storage, and a random UUID name stops each
	  // conversion from overwriting earlier ones.
	  File outputFile = new File(outFile,"191cn" + File.separator + "chat_image");
	  outputFile.mkdirs();
	  
	  UUID imageName = UUID.randomUUID();
	  String desPath = outputFile.getAbsolutePath() + File.separator + imageName + ".jpg";
      boolean isTransform = false;
      try {  
    	  in = new BufferedInputStream(new FileInputStream(new File(path)));
         BitmapFactory.Options options = new BitmapFactory.Options();    
         Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);    
         // Null is returned when the file cannot be decoded as an image; the finally block still
         // closes the input stream.
         if (bitmap == null) {
           return null;
         }
         ByteArrayOutputStream baos = new ByteArrayOutputStream();    
         // Quality 100 keeps the most detail, but any transparency in the source is lost because
         // JPEG has no alpha channel.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);      
         FileOutputStream fos = new FileOutputStream(desPath);    
         fos.write(baos.toByteArray());    
         fos.flush();    
         fos.close();    
         baos.close();
         isTransform = true;
         // The bitmap is recycled only on success, and isTransform decides whether the path or
         // null is returned.
         ImageBitmapUtils.recycleBitmap(bitmap);
      } catch (FileNotFoundException e) {    
         e.printStackTrace();    
      } catch (IOException e) {    
         e.printStackTrace();    
      }  finally{
        if(in!=null){
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return isTransform ? desPath : null;
    }
	

	/**
	 * 动态选择器：根据普通和按下状态的图片资源生成选择器，资源id为-1时该状态不设置图片
	 * 
	 * @param context
	 * @param normal
	 * @param pressed
	 * @return
	 */
	public static Drawable newSelector(Activity context, int normal, int pressed) {
		// States are matched in insertion order and the first match wins. The pressed-and-enabled
		// entry must therefore come before the enabled-only and empty entries, or it would never
		// be chosen.
		StateListDrawable bg = new StateListDrawable();

		// -1 means that state gets no drawable. normal is fetched twice so the focused entries get
		// their own getDrawable result.
		Drawable normalDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
		Drawable pressedDrawable = pressed == -1 ? null : context.getResources().getDrawable(pressed);
		Drawable normalDrawable2 = normal == -1 ? null : context.getResources().getDrawable(normal);
		
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, normalDrawable2);
		bg.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		bg.addState(new int[] { android.R.attr.state_focused }, normalDrawable2);
		// The empty state set matches any state, so it is the fallback; for example, a disabled
		// view that is not focused shows the normal drawable.
		bg.addState(new int[] {}, normalDrawable);

		return bg;
	}

}
