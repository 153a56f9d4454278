// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: told of a splash ad's load, show and dismissal.
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATSplashExListener {

    void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo);

    void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo);

    void onAdLoaded(boolean isTimeout);

    void onNoAdError(AdError adError);

    void onAdClick(ATAdInfo entity);

    void onAdShow(ATAdInfo adInfo);

    void onAdLoadTimeout();
}
