// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: why a load failed.
package com.anythink.core.api;

public class AdError {

    private final String info;

    AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
