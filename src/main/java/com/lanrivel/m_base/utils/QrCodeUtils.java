/*
 * Builds QR code bitmaps with zxing: the content is encoded into a BitMatrix, copied into a
 * black-and-white ARGB bitmap, and optionally given a logo scaled into a centered square.
 * createQRCode passes no logo and createQrCode decodes one from a resource id; both go through
 * createQRCodeWithLogo, and getAppVersionCode just delegates to Utils.
 */
package com.lanrivel.m_base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanrivel.qinzi.tv.app.Application;
import com.lanrivel.qinzi.tv.utils.Utils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具（zxing 生成）。内容为空或生成失败时返回 null。
 */
public class QrCodeUtils {

    /**
     * logo 边长占二维码边长的比例
     */
    private static final float LOGO_RATIO = 0.2f;

    private QrCodeUtils() {
    }

    /**
     * 生成 size x size 的黑白二维码
     */
    public static Bitmap createQRCode(String content, int size) {
        return createQRCodeWithLogo(content, size, null);
    }

    /**
     * 生成二维码，logo 资源 id 为 -1（或无效）时不加 logo
     */
    public static Bitmap createQrCode(String content, int logoResId, int size) {
        Bitmap logo = null;
        // Skips decoding when there is no Application instance, so the result is a plain code
        // instead of a failure.
        if (logoResId != -1 && Application.getInstance() != null) {
            // 无效的 id 时 decodeResource 返回 null
            logo = BitmapFactory.decodeResource(Application.getInstance().getResources(), logoResId);
        }
        return createQRCodeWithLogo(content, size, logo);
    }

    /**
     * 生成二维码并把 logo 画在中间；logo 为 null 时就是普通二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        // Empty content or a size of 0 or less returns null before zxing is called.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet-zone margin of one module, smaller than zxing's default of four, so more of the
        // bitmap goes to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        // 有 logo 时用最高容错，中间被遮住的部分仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            // zxing fits the code into at least size x size pixels, and the matrix can come back
            // larger when the code needs more modules per side than size allows.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The dimensions are read back from the matrix instead of assuming they equal size,
        // because of that possible growth.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills row by row, so index y*width+x matches the stride of width passed to
                // setPixels below.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // A 400 px code gets an 80 px logo drawn from (160,160) to (240,240); with a null
            // source rect, drawBitmap stretches the whole logo into that square regardless of its
            // aspect ratio.
            int logoSize = (int) (Math.min(width, height) * LOGO_RATIO);
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }

    /**
     * 当前应用的版本号
     */
    public static int getAppVersionCode() {
        return Utils.getVersionCode();
    }
}
