// Stand-in for the Unity engine, which is not served: only what this project calls.
// A message to a game object is logged, so it shows in logcat.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    private static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
