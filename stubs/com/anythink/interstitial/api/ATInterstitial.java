// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: an interstitial unit that
// shows its ad as a dialog with a plain placeholder and reports the close when the user dismisses it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATBaseAd {

    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError adError) {
        listener.onInterstitialAdLoadFail(adError);
    }

    public void show(Activity activity, String scenarioId) {
        if (!isAdReady()) {
            return;
        }
        ATAdInfo adInfo = takeAd();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, "Interstitial ad", Color.BLACK, Color.rgb(255, 167, 38)));
        dialog.setOnDismissListener(d -> listener.onInterstitialAdClose(adInfo));
        dialog.show();
        listener.onInterstitialAdShow(adInfo);
    }
}
