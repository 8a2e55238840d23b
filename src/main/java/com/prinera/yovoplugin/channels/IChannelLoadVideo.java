/*
 * Callback for a video load; success carries no data, failure carries a description.
 */
package com.prinera.yovoplugin.channels;

public interface IChannelLoadVideo
{

    void OnLoadVideoDone();
    void OnLoadVideoError(String errorDescription);

}
