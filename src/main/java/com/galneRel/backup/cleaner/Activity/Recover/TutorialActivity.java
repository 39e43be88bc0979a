/*
 * Onboarding screen that first applies the stored or device language, then either forwards
 * straight to HomeActivty when the tutorial flag is 0, or shows a slide page followed by a
 * notification-access page. step records which page is showing: it is set to 1 when the tutorial
 * starts and to 3 by showStepThree. Each time the activity resumes on step 3, it checks whether
 * this package holds notification listener access; once it does, the tutorial flag is cleared and
 * HomeActivty opens. openNotificationSettings sends the user to the system screen where that
 * access is granted.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.tutorial.views.TutorialPermissionView;
import app.tutorial.views.TutorialSlideView;
import app.utils.AppPreferences;

import com.message.backup.cleanWA.R;

import java.util.Locale;

public class TutorialActivity extends AppCompatActivity {

    RelativeLayout tutorialPage1;
    RelativeLayout tutorialPage2;
    RelativeLayout tutorialPage3;
    TutorialSlideView stepOne;
    TutorialPermissionView stepThree;
    /**
     * Remains 0 when onCreate forwards to HomeActivty, so onResume then takes no action.
     */
    int step;
    String[] languageNames;
    String[] languageCodes;
    String currentLanguage;


    private int findLanguageIndex() {
        for (int i = 0; i < languageNames.length; i++) {
            if (currentLanguage.equals(languageNames[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resolves the language the same way the settings screen does (stored name, device language,
     * first entry) but never recreates the activity.
     */
    private void initLanguage() {
        languageCodes = getResources().getStringArray(R.array.language_codes);
        languageNames = getResources().getStringArray(R.array.languages);
        currentLanguage = AppPreferences.getCurrentLanguage(this);
        if (currentLanguage.isEmpty()) {
            final String locale = Locale.getDefault().getLanguage();
            for (int i = 0; i < languageCodes.length; i++) {
                if (locale.equals(languageCodes[i])) {
                    currentLanguage = languageNames[i];
                    break;
                }
            }
            if (currentLanguage.isEmpty())
                currentLanguage = languageNames[0];
        }
        AppPreferences.setCurrentLanguage(this, currentLanguage);
        applyLocale();
    }

    private void setupTutorialViews() {
        tutorialPage1 = (RelativeLayout) findViewById(R.id.tutorial1);
        tutorialPage2 = (RelativeLayout) findViewById(R.id.tutorial2);
        tutorialPage3 = (RelativeLayout) findViewById(R.id.tutorial3);
        stepOne = new TutorialSlideView(tutorialPage1, this);
        stepThree = new TutorialPermissionView(tutorialPage3, this);
        stepOne.playAnimation();
    }

    /**
     * The secure setting is a colon-separated list of flattened component names, e.g.
     * "a.b/.X:c.d/.Y" splits into two entries whose package parts are compared with ours. An empty
     * or null setting yields false, and entries that fail to parse are skipped.
     */
    private boolean isNotificationAccessEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    @SuppressWarnings("deprecation")
    private void applyLocale() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // An unknown stored name maps to index 0, the first code.
        String languageCode = languageCodes[findLanguageIndex()];
        conf.setLocale(new Locale(languageCode));
        getResources().updateConfiguration(conf, dm);
    }

    public void openNotificationSettings() {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    public void showStepThree() {
        stepOne.setVisibility(View.GONE);
        stepThree.setVisibility(View.VISIBLE);
        stepThree.playAnimation();
        step = 3;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tutorial);
        initLanguage();
        // A flag of 0 skips the tutorial entirely.
        if (AppPreferences.getInstance(this).getShowTutorial() == 0) {
            startActivity(new Intent(this, HomeActivty.class));
            finish();
        } else {
            step = 1;
            setupTutorialViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached when the user returns from the system settings opened on step 3.
        if (step == 3 && isNotificationAccessEnabled()) {
            AppPreferences.getInstance(this).setShowTutorial(0);
            startActivity(new Intent(this, HomeActivty.class));
            finish();
        }
    }
}
