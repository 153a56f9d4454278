// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: how a splash ad was dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {

    static final String DISMISS_SKIP = "skip";
    static final String DISMISS_COUNTDOWN = "countdown";
    private final String dismissType;

    ATSplashAdExtraInfo(String dismissType) {
        this.dismissType = dismissType;
    }

    public String getDismissType() {
        return dismissType;
    }
}
