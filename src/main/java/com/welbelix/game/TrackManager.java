/*
 * Counts payments on one lazily created shared instance and logs the running total on each
 * trackPay call.
 */
package com.welbelix.game;

import android.util.Log;

public class TrackManager {

    private static final String TAG = "jz";
    private static TrackManager instance;

    private int mPayCount;

    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    /**
     * 记录一次付费
     */
    public void trackPay() {
        // Starts at zero and is never reset, so the first call logs trackPay:1.
        mPayCount++;
        Log.d(TAG, "trackPay:" + mPayCount);
    }
}
