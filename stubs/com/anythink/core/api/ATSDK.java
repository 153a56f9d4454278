// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: init and a plain consent dialog.
package com.anythink.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class ATSDK {

    static boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = true;
    }

    public static void showGDPRConsentDialog(Activity activity, ATGDPRConsentDismissListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("This app shows ads. Do you agree?")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onDismiss(new ATGDPRConsentDismissListener.ConsentDismissInfo()))
                .show();
    }
}
