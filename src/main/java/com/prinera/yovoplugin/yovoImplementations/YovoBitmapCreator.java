package com.prinera.yovoplugin.yovoImplementations;

import android.graphics.Bitmap;

public class YovoBitmapCreator {

    // A mutable ARGB_8888 bitmap: BitmapFactory decodes into it through Options.inBitmap
    public static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
