/*
 * Callback for an image load that reports either a Bitmap or an error description.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;

public interface IChannelLoadImage {

    /**
     * Both callbacks pass back the ad unit type mode with the result.
     */
    void OnLoadImageDone(EAdUnitTypeMode adUnitTypeMode, Bitmap bmp);
    void OnLoadImageError(EAdUnitTypeMode adUnitTypeMode, String errorDescription);

}
