/*
 * Launch screen that gives TapOnManager a bare full-screen container for a splash ad; the tests
 * expect that it then starts MainActivity and finishes.
 */
package com.welbelix.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class SplashActivity extends Activity {

    private static final String SPLASH_UNIT_ID = "splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        TapOnManager.getInstance().LoadSplashVideo(this, container, SPLASH_UNIT_ID);
    }
}
