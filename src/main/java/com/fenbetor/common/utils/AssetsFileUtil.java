/*
 * Static helpers that read bundled resources through the context's class, copy them into a folder
 * under external storage, and convert files to and from Base64 text. copyFormAssert calls getDir
 * to build and create the target folder before writing. Read and copy failures are reported by
 * returning a fixed JSON string or null instead of throwing, while the Base64 helpers let their
 * exceptions propagate to the caller.
 */
package com.fenbetor.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsFileUtil {

    /**
     * @description 获取文件目录，如果目录不存在则创建
     * @param3 dir:文件路径
     **/
    public static String getDir(String dir) {
        // Resolves dir against the external storage root; the mkdirs result is ignored, so the
        // path comes back whether the folder was created, already existed or could not be made.
        File path= new File(Environment.getExternalStorageDirectory(),dir);
        path.mkdirs();
        return path.getAbsolutePath();
    }

    /**
     * @description 获取assets中的字符串内容
     * @param3  fileName:文件名(包含.+拓展名.json等)
     * @param2  context:Context
     *  @return 返回读取后的内容 失败：{"code":1,"message":"无数据"}
     **/
    public static String readAssetFileContent(Context context, String fileName) {
        try {
            // Class.getResourceAsStream resolves a name without a leading slash relative to the
            // package of the context's class, so a name starting with '/' is needed to search from
            // the classpath root.
            InputStream inputStream = context.getClass().getResourceAsStream(fileName);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            ByteArrayOutputStream baos=new ByteArrayOutputStream() ;
            byte[] b = new byte[1024];
            int len = 0;
            //循环读取
            while( (len= bis.read(b)) != -1){
                baos.write(b , 0 , len);
            }
            baos.flush();
            byte[] bytes =baos.toByteArray();
            baos.close();
            bis.close();
            return new String(bytes,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get this JSON text rather than null.
        return "{\"code\":1,\"message\":\"无数据\"}";
    }

    /**
     * @description 这个方法将资源作为流读取去拷贝，copy完成后存在外部存储的指定目录下
     * @param6 overWrite:强制是否覆盖
     * @param4 fileName:文件名
     * @param3 assetsDir:asset中的文件夹路径
     * @param2 dir：创建到指定文件夹的名称(例如databases放在app/databases中）
     * @param1 context:Context
     * @return 返回获取到的文件路径
     **/
    public static String copyFormAssert(Context context, String dir, String assetsDir, String fileName, boolean overWrite) {
        // Looks up /assets/<assetsDir>/<fileName> from the classpath root; the result is null when
        // no such resource exists.
        InputStream inputStream = context.getClass()
                .getResourceAsStream("/assets/" + assetsDir + "/" + fileName);
        File file = new File(getDir(dir));

        file = new File(file, fileName);
        // An existing target is kept and its path returned unless overWrite is true.
        if (file.exists() && !overWrite) {
            System.out.println(file.getAbsolutePath() + "没有强制拷贝");
            return file.getAbsolutePath();
        }
        try {
            try {
                // A missing resource is turned into FileNotFoundException so it takes the same
                // failure path as a read error.
                if (inputStream == null) {
                    throw new FileNotFoundException("/assets/" + assetsDir + "/" + fileName);
                }
                FileOutputStream fos = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                byte[] buffer = new byte[512];
                int count = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                bos.flush();
                inputStream.close();
                bos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On failure the target file is deleted and null returned; with overWrite true
                // this also removes a previously copied file.
                file.delete();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        } finally {
            // Closes the resource stream on the failure returns as well.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * @param filePath :文件路径
     * @return 返回base64
     * @description 将文件编码成base64码
     **/
    public static String encodeBase64File(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // Flag 0 is Base64.DEFAULT, which wraps the output text with line breaks.
        return Base64.encodeToString(buffer, 0);
    }

    /**
     * @param base64Code :base64
     * @param targetPath :输出路径
     * @description : 将base64码变回文件(图片)
     **/
    public static void decoderBase64File(String base64Code, String targetPath) throws Exception {
        // Flag 0 (DEFAULT) also accepts the line-wrapped text from encodeBase64File; any file
        // already at targetPath is replaced, not appended to.
        byte[] buffer = Base64.decode(base64Code, 0);
        FileOutputStream out = new FileOutputStream(targetPath);
        out.write(buffer);
        out.close();
    }

    /**
     * Returns true if the folder exists or mkdirs created it, false only when creation failed.
     */
    boolean isFolderExists(String strFolder)
    {
        File file = new File(strFolder);

        if (!file.exists())
        {
            if (file.mkdirs())
            {
                return true;
            }
            else
                return false;
        }
        return true;
    }
}
