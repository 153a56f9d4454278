// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: the load, cache and scenario
// that its interstitial and splash units share. The system property anythink.fill.<placementId> lists
// the eCPMs that a placement fills, comma-separated; absent or empty, the load fails with "no fill".
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ATBaseAd {

    private static final Map<String, String> enteredScenarios = new HashMap<>();
    protected final String placementId;
    protected Map<String, Object> localExtra = new HashMap<>();
    private final List<ATAdInfo> cache = new ArrayList<>();
    private ATAdSourceStatusListener statusListener;

    protected ATBaseAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError adError);

    /** The result is posted to the main looper, never given inside the call. */
    public void load() {
        String fill = ATSDK.initialized ? System.getProperty("anythink.fill." + placementId, "").trim() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill == null || fill.isEmpty()) {
                AdError error = new AdError(fill == null ? "ATSDK.init was not called" : "no fill for " + placementId);
                if (statusListener != null) {
                    statusListener.onAdSourceLoadFail(new ATAdInfo(placementId, 0), error);
                }
                onLoadFailed(error);
                return;
            }
            for (String ecpm : fill.split(",")) {
                ATAdInfo adInfo = new ATAdInfo(placementId, Double.parseDouble(ecpm.trim()));
                cache.add(adInfo);
                if (statusListener != null) {
                    statusListener.onAdSourceAttempt(adInfo);
                    statusListener.onAdSourceLoadFilled(adInfo);
                }
            }
            onLoaded();
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return new ArrayList<>(cache);
    }

    public boolean isAdReady() {
        return !cache.isEmpty();
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /** Recorded for the next show of that placement. */
    public static void entryAdScenario(String placementId, String scenarioId) {
        enteredScenarios.put(placementId, scenarioId);
    }

    /** Takes the first cached ad out, with the scenario entered for it, if any. */
    protected ATAdInfo takeAd() {
        ATAdInfo adInfo = cache.remove(0);
        String scenarioId = enteredScenarios.remove(placementId);
        adInfo.scenarioId = scenarioId == null ? "" : scenarioId;
        return adInfo;
    }

    /** The plain placeholder that stands for a shown ad: one solid colour with a word on it. */
    protected static TextView placeholder(Context context, String text, int textColor, int backgroundColor) {
        TextView placeholder = new TextView(context);
        placeholder.setText(text);
        placeholder.setTextColor(textColor);
        placeholder.setBackgroundColor(backgroundColor);
        return placeholder;
    }
}
