package com.message.backup.cleanWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galneRel.backup.cleaner.Activity.Recover.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestCase {

    @Test
    public void firstStartShowsTheTutorial() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertTrue(visible(activity, R.id.tutorial1));
        assertEquals("English", app.utils.AppPreferences.getCurrentLanguage(activity));
    }
}
