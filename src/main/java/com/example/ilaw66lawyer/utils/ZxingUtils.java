/*
 * Encodes a string as a 400 by 400 black-and-white QR bitmap and can draw a logo over its centre.
 * The encoder's module matrix is copied pixel by pixel into an ARGB bitmap, and the logo is then
 * painted onto that bitmap through a Canvas.
 */
package com.example.ilaw66lawyer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class ZxingUtils {

    /**
     * The side length in pixels, used for both the encode size and the bitmap.
     */
    private static final int QR_SIZE = 400;

    /**
     * 生成内容为 content 的二维码，logo 画在中间（占边长的五分之一）
     */
    public static Bitmap createQRImage(Context context, String content, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content, such as Chinese text, survive encoding.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H, the highest error correction, keeps the code readable while the logo hides its
        // centre, which is 1/25 of its area.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 module leaves a thin quiet border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            LogUtil.d("二维码生成失败: " + e.getMessage());
            // Callers get null when encoding fails and must handle it.
            return null;
        }
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Pixels are stored row by row; for example, x=3 and y=2 lands at index
                // 2*400+3=803.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
        if (logo != null) {
            // The logo side is 400/5=80 and left is (400-80)/2=160, so the logo fills the square
            // from 160 to 240 on both axes.
            int logoSize = QR_SIZE / 5;
            int left = (QR_SIZE - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            // A null source rect scales the whole logo into the 80-pixel square.
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
