// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a splash unit that shows its
// ad as a plain placeholder in the container, sized by key_width/key_height of the local extra. A tap
// on it skips; otherwise it is dismissed after a 5 s countdown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATSplashAd extends ATBaseAd {

    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        super(placementId);
        this.listener = listener;
    }

    public void setAdListener(ATSplashExListener listener) {
        this.listener = listener;
    }

    /** No download happens in the stand-in, so the listener is not kept. */
    public void setAdDownloadListener(Object downloadListener) {
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded(false);
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onNoAdError(adError);
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, "");
    }

    public void show(Activity activity, ViewGroup container, String scenarioId) {
        if (!isAdReady()) {
            return;
        }
        ATAdInfo adInfo = takeAd();
        TextView placeholder = placeholder(activity, "Splash ad: tap to skip", Color.WHITE, Color.rgb(21, 101, 192));
        container.addView(placeholder, new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable countdown = () -> dismiss(container, placeholder, adInfo, ATSplashAdExtraInfo.DISMISS_COUNTDOWN);
        placeholder.setOnClickListener(v -> {
            handler.removeCallbacks(countdown);
            dismiss(container, placeholder, adInfo, ATSplashAdExtraInfo.DISMISS_SKIP);
        });
        handler.postDelayed(countdown, 5000);
        listener.onAdShow(adInfo);
    }

    private void dismiss(ViewGroup container, TextView placeholder, ATAdInfo adInfo, String dismissType) {
        container.removeView(placeholder);
        listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(dismissType));
    }
}
