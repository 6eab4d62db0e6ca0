// Stand-in for the Unity engine, which is not served: only what this project calls.
// The activity that the Unity player runs in: here a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
