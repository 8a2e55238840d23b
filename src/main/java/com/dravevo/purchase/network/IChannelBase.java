/*
 * Receives an HTTP request's outcome: response text, or error message.
 */
package com.dravevo.purchase.network;

public interface IChannelBase {

    void OnHttpDone(String result);
    void OnHttpError(String message);

}
