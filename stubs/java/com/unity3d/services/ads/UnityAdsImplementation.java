// Stand-in for Unity Ads 3's UnityAdsImplementation (com.unity3d.services.ads), written from ExampleRewardUnityAds
// (which calls its load for the per-placement load) and behind the stand-in UnityAds: placements that play nothing;
// no ad server is reached.
package com.unity3d.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// initialize succeeds for a non-empty game id; load makes a non-empty placement ready (onUnityAdsReady), and
// reports onUnityAdsError(NOT_INITIALIZED) before a successful initialize and onUnityAdsError(NO_FILL) for an empty
// placement id, with a description as the message (an error names no placement);
// show of a ready placement reports onUnityAdsStart, then onUnityAdsFinish with how the player ended it (COMPLETED
// unless a test's own call to SetFinishState says otherwise), and the placement must be loaded again; show of a
// placement that is not ready reports onUnityAdsError(SHOW_ERROR).
// Every listener hears every placement; callbacks come on the main looper.
public final class UnityAdsImplementation {
    private static final List<IUnityAdsListener> ml_listeners = new ArrayList<>();
    private static final Set<String> ml_readyPlacements = Collections.synchronizedSet(new HashSet<String>());
    private static volatile boolean m_isInitialized = false;
    private static volatile UnityAds.FinishState me_finishState = UnityAds.FinishState.COMPLETED;

    private UnityAdsImplementation() {
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null && !ml_listeners.contains(listener)) {
            ml_listeners.add(listener);
        }
    }

    // Done at once (a load asked for right after initialize finds it done); only the failure is reported.
    public static void initialize(Activity activity, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
        // The activity, testMode and enablePerPlacementLoad are ignored in this stub; Unity Ads
        // uses them.
        if (gameId != null && !gameId.isEmpty()) {
            m_isInitialized = true;
            return;
        }
        Post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : GetListeners()) {
                    listener.onUnityAdsError(UnityAds.UnityAdsError.INITIALIZE_FAILED, "Unity Ads game id is empty");
                }
            }
        });
    }

    public static void load(final String placementId) {
        Post(new Runnable() {
            @Override
            public void run() {
                String placement = placementId == null ? "" : placementId;
                if (!m_isInitialized) {
                    for (IUnityAdsListener listener : GetListeners()) {
                        listener.onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
                    }
                } else if (placement.isEmpty()) {
                    for (IUnityAdsListener listener : GetListeners()) {
                        listener.onUnityAdsError(UnityAds.UnityAdsError.NO_FILL, "No fill for an empty placement id");
                    }
                } else {
                    ml_readyPlacements.add(placement);
                    for (IUnityAdsListener listener : GetListeners()) {
                        listener.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ml_readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        // The activity is ignored here; Unity Ads plays the ad from it, while this stub plays
        // nothing.
        if (!ml_readyPlacements.remove(placementId)) {
            Post(new Runnable() {
                @Override
                public void run() {
                    for (IUnityAdsListener listener : GetListeners()) {
                        listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                    }
                }
            });
            return;
        }
        Post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : GetListeners()) {
                    listener.onUnityAdsStart(placementId);
                }
            }
        });
        final UnityAds.FinishState finishState = me_finishState;
        Post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : GetListeners()) {
                    listener.onUnityAdsFinish(placementId, finishState);
                }
            }
        });
    }

    // How the player ends the shows from now on (watched to the end, skipped); for a test's own call only.
    public static void SetFinishState(UnityAds.FinishState finishState) {
        me_finishState = finishState;
    }

    private static void Post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static synchronized List<IUnityAdsListener> GetListeners() {
        return new ArrayList<>(ml_listeners);
    }
}
