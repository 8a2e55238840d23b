// Stand-in for Huawei Ads Kit's install referrer client (com.huawei.hms.ads.installreferrer.api), written from
// OnInstallReceiverHua. It answers as a device without Huawei's referrer service does: startConnection reports
// SERVICE_UNAVAILABLE (on the main looper), the client is never ready and there is no referrer to read.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;

        private InstallReferrerResponse() {
        }
    }

    public static final class Builder {
        private final Context m_context;

        private Builder(Context context) {
            m_context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(m_context);
        }
    }

    private InstallReferrerClient(Context context) {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    // nothing is bound, so there is nothing to end
    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        throw new IOException("Install referrer service is not connected");
    }
}
