/*
 * Application subclass whose onCreate simply runs the CleanerApplication startup.
 */
package com.galneRel.backup.cleaner.model;

import com.galneRel.backup.cleaner.Activity.Recover.CleanerApplication;

public class ExtendedApplication extends CleanerApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        getApplicationContext();
    }
}
