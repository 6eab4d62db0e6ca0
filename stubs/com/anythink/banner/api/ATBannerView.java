// Stand-in for the AnyThink (TopOn) ad SDK, which no registry here serves: only what TapOnManager calls.
// The banner is a plain view; loadAd reports at once on the calling thread, and an empty unit id
// is an invalid placement.
package com.anythink.banner.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {

    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onBannerFailed(new AdError("invalid placement: empty unit id"));
        } else {
            listener.onBannerLoaded();
        }
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
