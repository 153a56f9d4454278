// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: one filled ad.
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;
    private final double ecpm;
    String scenarioId = "";

    ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", ecpm=" + ecpm + ", scenario=" + scenarioId + "}";
    }
}
