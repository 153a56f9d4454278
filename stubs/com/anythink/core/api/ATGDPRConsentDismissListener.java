// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: told when the consent dialog closes.
package com.anythink.core.api;

public interface ATGDPRConsentDismissListener {

    void onDismiss(ConsentDismissInfo consentDismissInfo);

    class ConsentDismissInfo {
    }
}
