// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: a download confirmation's details.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
