package com.raldelix.chrooma_2_lwp.android;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;

public class FacebookApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppEventsLogger.activateApp(this);
    }
}
