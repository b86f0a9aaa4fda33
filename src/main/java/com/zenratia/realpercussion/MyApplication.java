package com.zenratia.realpercussion;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Sets up FastSave before any screen reads it.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen, so FastSave.getInstance has been set up when the consent code
        // calls it.
        FastSave.init(getApplicationContext());
    }
}
