/*
 * Renders QR codes and CODE_128 barcodes as Android bitmaps with zxing. Each public method builds
 * encode hints, encodes into a BitMatrix and converts it through toBitmap into black-on-white ARGB
 * pixels. It then optionally draws a centred logo or a caption line. Bad arguments and encoder
 * failures both end in null, and encoder exceptions are logged.
 */
package com.fenbetor.palmhospital.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码 / 条形码生成（zxing）
 */
public class QRCodeUtils {

    private static final String TAG = "QRCodeUtils";

    /**
     * 生成二维码
     *
     * @param logo 中间的图标，可为 null
     * @return 失败时返回 null
     */
    public static Bitmap createQRBitmap(String content, int width, int height, Bitmap logo) {
        // Empty content or a non-positive size returns null before any encoding.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H tolerates the most damaged area, which leaves room for a logo drawn over the
            // centre. Without a logo the lighter M level is used.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            // A one-module quiet zone keeps the symbol close to the edges of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            Bitmap bitmap = toBitmap(matrix);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                // The logo covers a fifth of the shorter side and is centred. For 500x400 it is 80
                // px square, at left 210 and top 160.
                int logoSize = Math.min(width, height) / 5;
                int left = (width - logoSize) / 2;
                int top = (height - logoSize) / 2;
                canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "create qr code failed", e);
            return null;
        }
    }

    /**
     * 生成条形码（CODE_128）
     *
     * @param displayCode 是否在条码下方显示内容文字
     * @return 失败时返回 null
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      boolean displayCode) {
        if (contents == null || contents.length() == 0 || desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            // With zero margin the bars run edge to edge of the bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128,
                    desiredWidth, desiredHeight, hints);
            Bitmap barcode = toBitmap(matrix);
            if (!displayCode) {
                return barcode;
            }
            // Caption text is 14sp converted to pixels; at a scaledDensity of 2.0 that is 28 px.
            float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The strip added below the bars is 1.5 text sizes tall (42 px for 28 px text). The
            // baseline sits 1.2 text sizes below the bars (33.6 px), which leaves room for
            // descenders.
            int textHeight = (int) (textSize * 1.5f);
            Bitmap result = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // White is filled first because a new ARGB_8888 bitmap starts transparent.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(barcode, 0, 0, null);
            canvas.drawText(contents, barcode.getWidth() / 2f, barcode.getHeight() + textSize * 1.2f, paint);
            return result;
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "create barcode failed", e);
            return null;
        }
    }

    /**
     * Copies the matrix row by row into an int array and writes it with a single setPixels call.
     * Set modules become black and the rest white. The bitmap takes the matrix's dimensions, not
     * the values the caller requested.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
