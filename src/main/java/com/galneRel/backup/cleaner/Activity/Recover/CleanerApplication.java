/*
 * Application class that installs multidex support while the base context is attached, before
 * onCreate runs, then defers to the app base class.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.Context;

public class CleanerApplication extends app.core.base.App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
