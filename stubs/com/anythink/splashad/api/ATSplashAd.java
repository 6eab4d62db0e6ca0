// Stand-in for the AnyThink (TopOn) ad SDK, which no registry here serves: only what TapOnManager calls.
// It loads and shows at once on construction: an empty unit id is an invalid placement.
package com.anythink.splashad.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    public ATSplashAd(Activity activity, ViewGroup container, String unitId, ATSplashAdListener listener) {
        if (TextUtils.isEmpty(unitId)) {
            listener.onNoAdError(new AdError("invalid placement: empty unit id"));
            return;
        }
        ATAdInfo info = new ATAdInfo();
        listener.onAdLoaded();
        listener.onAdShow(info);
        listener.onAdDismiss(info);
    }
}
