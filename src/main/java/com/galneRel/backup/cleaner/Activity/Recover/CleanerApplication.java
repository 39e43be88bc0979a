package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.Context;

public class CleanerApplication extends c.c.c.a {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Called right after the base context attaches, before onCreate.
        b.p.a.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
