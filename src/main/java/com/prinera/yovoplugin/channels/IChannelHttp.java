/*
 * Callback receiving either an HTTP response body as text or an error description.
 */
package com.prinera.yovoplugin.channels;

public interface IChannelHttp {

    void OnHttpDone(final String html);
    void OnHttpError(final String errorDescription);

}
