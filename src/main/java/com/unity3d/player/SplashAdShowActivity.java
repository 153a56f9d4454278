/*
 * Shows start-up ads, then opens UnityPlayerActivity. Once the consent dialog is dismissed, the
 * SDK is initialized and splashshow sizes the ad container. It then starts two loads at once, a
 * waterfall interstitial and a bidding splash, and animates a progress bar and a flipper. Every
 * load or failure callback calls showAdWhenReady. That method reads the shared flags hasNoAdError,
 * hasNoBiddingAdError and isReadyTwoAd to show one ad, keep waiting or leave. When both ads were
 * ready, closing the first one leads to the other being shown, unless the referrer event marked
 * the install as coming from Google.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdShowActivity extends Activity {

    private static final String TAG = "SplashAdShowActivity";
    private static final String BIDDING_TAG = "BidddingSplashAdShowActivity";
    /**
     * Created only in InitSplashAd; onDestroy checks it for null before detaching its listeners.
     */
    ATSplashAd splashAd;
    /**
     * Waterfall side of the comparison: an interstitial on placementId, loaded in
     * InitSplashInterstitialAd and read in showAdWhenReady.
     */
    ATInterstitial splashInterstitialAd;
    /**
     * Bidding side of the comparison: a splash ad on placementBiddingId, drawn into container.
     */
    ATSplashAd splashBiddingAd;
    /**
     * The scenario ids below are passed only when the second of two ads is shown; the first show
     * passes an empty scenario.
     */
    private String placementId = "YOUR_PLACEMENT_ID";
    private String placementBiddingId = "YOUR_BIDDING_PLACEMENT_ID";
    private String scenarioId = "YOUR_SCENARIO_ID";
    private String scenarioBidId = "YOUR_BIDDING_SCENARIO_ID";//换场景id
    FrameLayout container;
    /**
     * Cleared in onPause and set at the end of onResume; onResume jumps only when it reads this as
     * true.
     */
    boolean needJump;
    /**
     * When onResume finds this true, it clears it and shows splashAd if that ad is ready.
     */
    boolean needShowSplashAd;
    /**
     * Passed to ATSDK.init together with appKey in the consent dismiss callback.
     */
    public static final String appid = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";
    ProgressBar progressBar;
    /**
     * Written by onGoogleReferrerHelperEvent; when true, DelayOneTime leaves after the first ad
     * instead of showing a second one.
     */
    boolean isReferFromGoogle = false;
    /**
     * True once the waterfall side has reported a load failure; the interstitial or splashAd
     * clears it just before its own load.
     */
    boolean hasNoAdError = false;
    boolean hasNoBiddingAdError = false;
    /**
     * Filled in splashshow with the container's width and height, then attached to each ad as
     * local extras before it is shown.
     */
    Map<String, Object> localMap = new HashMap<>();
    /**
     * Set when the first of two ads closes; from then on, a showAdWhenReady call that finds
     * neither ad ready leaves instead of waiting.
     */
    boolean isOnAdDismiss = false;

    /**
     * Set when showAdWhenReady sees both ads ready. The first ad's close callback clears it, so
     * the second ad's close goes straight to jumpToMainActivity.
     */
    boolean isReadyTwoAd = false;
    /**
     * Makes jumpToMainActivity one-shot, since failures, closes and onResume can all call it.
     */
    boolean hasHandleJump = false;

    /**
     * splashAd must already exist, from InitSplashAd; localMap is attached first so the show
     * carries the container size.
     */
    private void ShowAd(String scenario) {

        splashAd.setLocalExtra(localMap);
        splashAd.show(this, container, scenario);

    }

    /**
     * Called with an empty scenario for the first show and with scenarioBidId for the repeat after
     * a close.
     */
    private void ShowBiddingAd(String scenario) {

        splashBiddingAd.setLocalExtra(localMap);
        splashBiddingAd.show(this, container, scenario);

    }

    /**
     * The interstitial shows without the container, but it still gets localMap before the show.
     */
    private void ShowInterstitialAd(String scenario) {

        splashInterstitialAd.setLocalExtra(localMap);
        splashInterstitialAd.show(this, scenario);

    }


    /**
     * Linear scan that keeps the first entry with the strictly highest eCPM, so ties keep the
     * earlier one: eCPMs 1.2, 3.0, 3.0 return the second entry. Returns null for a null or empty
     * list. tag and prefix only shape the log line.
     */
    private ATAdInfo getMaxEcpmAdInfo(List<ATAdInfo> checkValidAdCaches, String tag, String prefix) {
        // 用于存储最大ecpm可以
        ATAdInfo maxEcpmAd = null;
        // 遍历validAds列表，比较获取最大ecpm的广告
        if (checkValidAdCaches != null) {
            for (ATAdInfo adInfo : checkValidAdCaches) {
                if (maxEcpmAd == null || adInfo.getEcpm() > maxEcpmAd.getEcpm()) {
                    maxEcpmAd = adInfo;
                }
            }

            // 输出最大ecpm的广告及其ecpm
            if (maxEcpmAd != null) {
                Log.i(tag, prefix + "====输出最高的价格:" + maxEcpmAd.toString());
            }
        }
        return maxEcpmAd;
    }

    /**
     * Runs on every load and failure callback of both units, so it runs several times per launch.
     * Each call re-reads both caches and the ready state of each unit, then takes one of five
     * branches: compare and show, show the waterfall ad, show the bidding ad, leave, or wait.
     */
    private void showAdWhenReady() {

        ATAdInfo bidMaxEcpmAdInfo = null;

        // The best cached bidding offer is needed only in the branch where both units are ready.
        List<ATAdInfo> bidValidAdCaches = splashBiddingAd.checkValidAdCaches();
        Log.i(BIDDING_TAG, "BId" + "====Valid Cahce size:" + (bidValidAdCaches != null ? bidValidAdCaches.size() : 0));
        if (null != bidValidAdCaches) {
            bidMaxEcpmAdInfo = getMaxEcpmAdInfo(bidValidAdCaches, BIDDING_TAG, "BId");
        }


        //检测是否有缓存
        ATAdInfo maxEcpmAdInfo = null;
        List<ATAdInfo> checkValidAdCaches = splashInterstitialAd.checkValidAdCaches();
        Log.i(TAG, "Valid Cahce size:" + (checkValidAdCaches != null ? checkValidAdCaches.size() : 0));
        if (null != checkValidAdCaches) {
            maxEcpmAdInfo = getMaxEcpmAdInfo(checkValidAdCaches, TAG, "");
        }
        // Both ready: show the higher-priced ad, and set isReadyTwoAd so the other ad follows when
        // this one closes.
        if (splashInterstitialAd.isAdReady() && splashBiddingAd.isAdReady()) {

            isReadyTwoAd = true;


            // The comparison is strict, so equal eCPMs go to the bidding ad: 2.0 against 2.0 shows
            // the bidding one.
            if (maxEcpmAdInfo.getEcpm() > bidMaxEcpmAdInfo.getEcpm()) {
                ShowInterstitialAd("");
                Log.i(BIDDING_TAG, "====比较完毕 播放瀑布流广告======");
            } else {
                ShowBiddingAd("");
                Log.i(BIDDING_TAG, "====比较完毕 播放竞价广告======");
            }

        } else if (splashInterstitialAd.isAdReady() && hasNoBiddingAdError) {

            // Only the waterfall ad is ready, and bidding has already failed, so there is nothing
            // left to wait for.
            Log.i(BIDDING_TAG, "==== 瀑布流加载好了======");
            ShowInterstitialAd("");

        } else if (splashBiddingAd.isAdReady() && hasNoAdError) {

            // Mirror case: the bidding ad is ready and the waterfall side has already failed.
            Log.i(BIDDING_TAG, "==== 竞价加载好了======");
            ShowBiddingAd("");
        } else if (hasNoBiddingAdError && hasNoAdError) {
            // Both sides failed, so leave at once rather than waiting for the progress bar.
            Log.i(BIDDING_TAG, "====两个广告都加载失败了======");

            jumpToMainActivity();
        } else {

            // Otherwise wait for the next callback. Once an ad has been shown and closed, leave
            // instead.
            Log.i(BIDDING_TAG, "====没加载好======");

            if (isOnAdDismiss) {
                Log.i(BIDDING_TAG, "====已经播过一次======");
                jumpToMainActivity();

            }


        }
    }

    /**
     * Advances the bar by 5 every 400 ms, wrapping to 0 past 300. A full sweep takes 60 steps,
     * about 24 s. The thread ends once the activity is destroyed.
     */
    private void startTimeoutTimer() {
         // 循环推进进度条，超过300后从0重新开始
         new Thread(new Runnable() {
             // Starts from the bar's current value. The wrap keeps iProgress at or below 300, so
             // the loop only ends through isDestroyed: for example 295 becomes 300, then 305,
             // which resets to 0.
             int iProgress = progressBar.getProgress();
             @Override
             public void run() {

                 while (iProgress <= 300 && !isDestroyed()) {
                     iProgress+=5;
                     if (iProgress>300){
                         iProgress=0;
                     }
                     // The background thread may not touch the view, so each update is posted to
                     // the UI thread, with the value of this step.
                     final int progress = iProgress;
                     runOnUiThread(new Runnable() {          // UI主线程
                         @Override
                         public void run() {
                             progressBar.setProgress(progress);
                         }
                     });

                     try {
                         // The sleep sets the 400 ms pace; an interrupt is printed and the loop
                         // carries on.
                         Thread.sleep(400);
                     } catch (InterruptedException e) {
                         e.printStackTrace();
                     }

                 }
             }
        }).start();
    }


    /**
     * 启动开屏广告流程
     */
    void splashshow() {
        // Runs from the consent dismiss callback, after setContentView in onCreate, so these views
        // exist by now.
        container = findViewById(R.id.splash_ad_container);
        progressBar = findViewById(R.id.progress_bar);
        //set application container of splash new style
        ViewGroup.LayoutParams container_params = container.getLayoutParams();
        // Locks the activity to the current orientation class, then sizes the container from the
        // screen metrics, because the view has no measured size yet.
        int screenOrientation = getResources().getConfiguration().orientation;

        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
//            容器宽度的设置 在setContenttview以后,可以通过View的getWidth()方法,或者通过View.getLayoutParams获取布局方法. 在Activity的onCreate函数中,生命周期还没走到可见,所以有这种差异

            // 只能通过布局参数进行,设置宽度为屏幕的 90%
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape takes 90% of the width and the full height: a 2400x1080 screen gives
            // 2160x1080.
            container_params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            container_params.height = getResources().getDisplayMetrics().heightPixels;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Portrait takes the full width and 85% of the height: a 1080x2400 screen gives
            // 1080x2040.
            container_params.width = getResources().getDisplayMetrics().widthPixels;
            container_params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            // An orientation that is neither landscape nor portrait is handled as portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            container_params.width = getResources().getDisplayMetrics().widthPixels;
            container_params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        }



        // Stored before any ad is created, so every later show sends these sizes through localMap.
        localMap.put("key_width", container_params.width);
        localMap.put("key_height", container_params.height);

        //Splash ad loading

        //瀑布流创建开屏广告实例
        InitSplashInterstitialAd();
        // Both loads start back to back, and their callbacks reach showAdWhenReady in whatever
        // order they arrive.
        InitSplashBiddingAd();

        // The bar only shows activity while the loads run; it stops when the activity is
        // destroyed, not when an ad appears.
        startTimeoutTimer();

        ViewFlipper flipper = findViewById(R.id.flipper);
        // The flipper cycles the layout's child views while ads load.
        flipper.startFlipping();


    }

    /**
     * Builds splashAd on placementId with the same listener shape and timeout argument as the
     * bidding unit, and feeds its results into showAdWhenReady.
     */
    void InitSplashAd() {

        splashAd = new ATSplashAd(this, placementId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                Log.i(TAG, "onAdDismiss type:" + splashAdExtraInfo.getDismissType() + "\n" + entity.toString());

                // If this ad was the first of two, the bidding ad is shown at once, with no delay
                // and no referrer check.
                if (isReadyTwoAd) {
                    isReadyTwoAd = false;
                    isOnAdDismiss = true;
                    Log.i(TAG, "--------------再一次播放竞价广告---------");


                    // The scenario is entered before showing with the same scenario id.
                    splashBiddingAd.entryAdScenario(placementBiddingId, scenarioBidId);
                    ShowBiddingAd(scenarioBidId);
                } else {
                    jumpToMainActivity();
                }

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(TAG, "onAdLoaded---------isTimeout:" + isTimeout);

                showAdWhenReady();

            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                hasNoAdError = true;
                showAdWhenReady();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i(TAG, "onAdClick:\n" + entity.toString());
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                Log.i(TAG, "onAdShow:\n" + adInfo.toString());
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "onAdLoadTimeout---------");
                Toast.makeText(getApplicationContext(), "(^o^)~", Toast.LENGTH_SHORT).show();
            }
        }, 50000, "");

        // Cleared before the load so that only this load's failure counts.
        hasNoAdError = false;
        splashAd.loadAd();//广告加载接口

    }

    /**
     * Creates the bidding splash and loads it at once. A close, load or failure here goes through
     * the same shared flags as the waterfall side.
     */
    void InitSplashBiddingAd() {
        //Bidding
        splashBiddingAd = new ATSplashAd(this, placementBiddingId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(BIDDING_TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                Log.i(BIDDING_TAG, "onAdDismiss type:" + splashAdExtraInfo.getDismissType() + "\n" + entity.toString());
                //点击跳过会回调onAdDismiss
                Toast.makeText(getApplicationContext(), "(*^▽^*)" + "onAdDismissType" + splashAdExtraInfo.getDismissType(), Toast.LENGTH_SHORT).show();
                // If this ad was the first of two, DelayOneTime(2) brings in the waterfall
                // interstitial after the delay.
                if (isReadyTwoAd) {
                    Log.i(TAG, "--------------再一次播放瀑布流广告---------");
                    isReadyTwoAd = false;
                    isOnAdDismiss = true;
                    DelayOneTime(2);
                } else {
                    jumpToMainActivity();
                }

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(BIDDING_TAG, "onAdLoaded---------isTimeout:" + isTimeout);
                Toast.makeText(getApplicationContext(), "onAdLoaded~~" + isTimeout, Toast.LENGTH_SHORT).show();
                showAdWhenReady();

            }

            @Override
            public void onNoAdError(AdError adError) {

                Log.i(BIDDING_TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                Toast.makeText(getApplicationContext(), "onNoAdError", Toast.LENGTH_SHORT).show();

                hasNoBiddingAdError = true;

                showAdWhenReady();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i(BIDDING_TAG, "onAdClick:\n" + entity.toString());
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                Log.i(BIDDING_TAG, "onAdShow:\n" + adInfo.toString());
                Toast.makeText(getApplicationContext(), "onAdShow", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(BIDDING_TAG, "onAdLoadTimeout---------");
                Toast.makeText(getApplicationContext(), "onAdLoadTimeout", Toast.LENGTH_SHORT).show();
            }
        }, 50000, "");

        // Cleared before loading, so showAdWhenReady only sees failures of this load.
        hasNoBiddingAdError = false;
        splashBiddingAd.loadAd();//广告加载接口

        // The per-source listener only logs bidding and load attempts, fills and failures; it does
        // not change the flow.
        splashBiddingAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {

                Log.i(BIDDING_TAG, "onAdSourceBiddingAttempt: " + atAdInfo.toString());

            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {

                Log.i(BIDDING_TAG, "onAdSourceBiddingFilled: " + atAdInfo.toString());

            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {

                Log.i(BIDDING_TAG, "onAdSourceBiddingerror: " + adError.getFullErrorInfo());

            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {

                Log.i(BIDDING_TAG, "onAdSourceAttempt: " + atAdInfo.toString());

            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {

                Log.i(BIDDING_TAG, "onAdSourceLoadFilled: " + atAdInfo.toString());

            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

                Log.i(BIDDING_TAG, "onAdSourceLoaderror: " + adError.getFullErrorInfo());

            }
        });
    }

    /**
     * Creates the waterfall interstitial on placementId and starts its load. Its close callback
     * either queues the bidding ad or leaves.
     */
    void InitSplashInterstitialAd() {
        splashInterstitialAd = new ATInterstitial(this, placementId);
        splashInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
                Toast.makeText(getApplicationContext(), "(*^▽^*)AdLoaded", Toast.LENGTH_SHORT).show();
                showAdWhenReady();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
                Toast.makeText(getApplicationContext(), "(\ua4a6_\ua4a6) LoadFail", Toast.LENGTH_SHORT).show();
                // The interstitial's failure shares hasNoAdError with the splash unit. showAdWhenReady
                // reads that flag as "the waterfall side failed".
                hasNoAdError = true;
                showAdWhenReady();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
                Toast.makeText(getApplicationContext(), "❀❀AdShow", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());


                // If this ad was the first of two, DelayOneTime(1) brings in the bidding ad next.
                if (isReadyTwoAd) {
                    isReadyTwoAd = false;

                    isOnAdDismiss = true;

                    DelayOneTime(1);

                    //加载好了再一次播放竞价广告
                } else {
                    jumpToMainActivity();
                }

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
                Toast.makeText(getApplicationContext(), "o(╥﹏╥)oAdVideoError", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: adInfo=" + entity.toString());
            }
        });

        if (splashInterstitialAd != null) {

            hasNoAdError = false;
            splashInterstitialAd.load();//广告加载接口

        }

    }


    /**
     * Index 1 leads to the bidding ad and any other value to the interstitial. With a Google
     * referrer it leaves instead. The show runs on the main looper 500 ms later.
     */
    void DelayOneTime(int index) {

        if (isReferFromGoogle) {
            Log.i(TAG, "=====================来源为谷歌只播放1次开屏广告====================");
            jumpToMainActivity();
        } else {

            Log.i(TAG, "+++++++++++++++++++来源不为谷歌 延迟1s后 播放第二次广告+++++++++++++++++++++");

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index == 1) {
                        delayedShowBiddingAd();
                    } else {
                        delayedShowInterstitialAd();
                    }
                }
            }, 500);
        }
    }


    /**
     * Shows without a readiness check; it relies on showAdWhenReady having seen this ad ready when
     * it set isReadyTwoAd.
     */
    void delayedShowBiddingAd() {
        Log.i(TAG, "--------------插屏广告播放完毕再一次播放竞价广告---------");
        splashBiddingAd.entryAdScenario(placementBiddingId, scenarioBidId);
        ShowBiddingAd(scenarioBidId);

    }


    /**
     * Same as delayedShowBiddingAd, but for the waterfall interstitial, using placementId and
     * scenarioId.
     */
    void delayedShowInterstitialAd() {
        Log.i(TAG, "--------------竞价广告播放完毕再一次播放插屏广告---------");
        splashInterstitialAd.entryAdScenario(placementId, scenarioId);
        ShowInterstitialAd(scenarioId);

    }


    /**
     * The first call wins: hasHandleJump is set before startActivity, so later callbacks do
     * nothing.
     */
    public void jumpToMainActivity() {

        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

        // Registered before the consent dialog, so a referrer event posted while the dialog is
        // open can still reach onGoogleReferrerHelperEvent.
        EventBus.getDefault().register(this);

        // Nothing loads until the dialog is dismissed. The SDK is initialized first, because
        // splashshow creates the ad objects right after.
        ATSDK.showGDPRConsentDialog(this, new ATGDPRConsentDismissListener() {
            @Override
            public void onDismiss(ConsentDismissInfo consentDismissInfo) {
                ATSDK.init(getApplicationContext(), appid, appKey);
                splashshow();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Once this returns, isDestroyed is true, which ends the progress thread's loop.
        super.onDestroy();

        // Only splashAd's listeners are detached here.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
        // Matches the register call in onCreate, so no more events arrive after destroy.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Receives String events on EventBus's default posting thread. The flag only matters if it is
     * set before DelayOneTime runs.
     */
    @Subscribe
    public void onGoogleReferrerHelperEvent(String referrerJson) {

        Log.i(TAG, "接收onMessageEvent事件" + referrerJson);


        JSONObject jsonObj;

        try {

            jsonObj = new JSONObject(referrerJson);

            String utmSource = jsonObj.optString("utm_source");

            // The match is case-sensitive and by substring. A missing utm_source gives a false
            // flag, and malformed JSON leaves the flag unchanged.
            if (utmSource.contains("google")) {
                Log.i(TAG, "=====================来源为谷歌====================");
                isReferFromGoogle = true;
            } else {
                Log.i(TAG, "++++++++++++++++来源不为谷歌+++++++++++++++++++++++");
                isReferFromGoogle = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        needJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the value left by the previous lifecycle calls before it is set again below.
        if (needJump) {
            //开屏广告点击跳转出去之后，需要在跳转回来的时候执行跳转，如果此时不需要执行跳转，可以不用处理
            jumpToMainActivity();
        }
        needJump = true;
        if (needShowSplashAd) {
            //切回前台时，若广告已就绪则展示
            needShowSplashAd = false;
            // Shows splashAd into container without localMap and without a scenario.
            if (splashAd.isAdReady()) {
                splashAd.show(this, container);
            }
        }


    }
}
