package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.core.AdManager;

/**
 * Base of the app's screens: each gets the interstitial gate and itself as context.
 */
public class BaseActivity extends AppCompatActivity {
    protected AdManager adManager;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        adManager = new AdManager(this);
    }

    /**
     * Called by screens once their layout is set; the base screen has no views of its own to bind.
     */
    protected void initViews() {
    }
}
