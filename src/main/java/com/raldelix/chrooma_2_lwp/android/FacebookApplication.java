/*
 * Initialises the Facebook SDK and app-event logging, then loads GamePreferences from private
 * shared preferences when the process starts.
 */
package com.raldelix.chrooma_2_lwp.android;

import android.app.Application;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.raldelix.chrooma_2_lwp.Constants;
import com.raldelix.chrooma_2_lwp.GamePreferences;

public class FacebookApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // Application.onCreate runs before any activity, so GamePreferences is loaded before any
        // screen reads it.
        GamePreferences.instance.load(new AndroidPreferences(getSharedPreferences(Constants.PREFERENCES, MODE_PRIVATE)));
    }
}
