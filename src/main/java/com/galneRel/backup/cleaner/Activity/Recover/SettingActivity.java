/*
 * Settings screen offering a notification on/off checkbox and a language picker, both persisted
 * through AppPreferences. onCreate binds the checkbox, sets up the action bar, loads the
 * notification flag, resolves and applies the language, builds the popup menu, and only then
 * snapshots the stored config-page string. Choosing a different language stores it, switches the
 * resource locale, re-arms the tutorial and restarts the task at TutorialActivity. Back navigation
 * behaves normally only while the config-page string still equals that snapshot; otherwise it
 * opens MainActivity with clear-top.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.os.ConfigurationCompat;

import app.utils.AppPreferences;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.AllGameActivity;

import java.util.Locale;

public class SettingActivity extends BaseActivity {

    CheckBox notificationCheckBox;
    /**
     * Parallel to languageCodes: index i here is the display name for the code at index i there,
     * so findLanguageIndex can map a name to a code.
     */
    String[] languageNames;
    String[] languageCodes;
    PopupMenu languageMenu;
    String currentLanguage;
    TextView languageView;
    /**
     * Taken at the end of onCreate and compared in onBackPressed to detect whether the config-page
     * string changed while this screen was open.
     */
    String savedSettings="";

    // Throws if the stored value is not five numbers separated by colons
    private void checkSettingsFormat() {
        String settings = AppPreferences.getInstance(this).getConfigPage();
        // Fewer than five parts raises ArrayIndexOutOfBoundsException and a non-number raises
        // NumberFormatException; extra parts are ignored, so "1:2:3:4:5:6" passes.
        String[] list = settings.split(":");
        Integer.parseInt(list[0]);
        Integer.parseInt(list[1]);
        Integer.parseInt(list[2]);
        Integer.parseInt(list[3]);
        Integer.parseInt(list[4]);
    }

    /**
     * Linear search of currentLanguage among the names; an unknown name yields 0, so callers fall
     * back to the first code.
     */
    private int findLanguageIndex() {
        for (int i = 0; i < languageNames.length; i++) {
            if (currentLanguage.equals(languageNames[i])) {
                return i;
            }
        }
        return 0;
    }

    private void setupNotificationSwitch() {
        // Runs from onCreate, so a badly formed stored value throws out of onCreate before the
        // checkbox is set.
        checkSettingsFormat();
        // Only a stored 1 counts as on; any other value shows the box unchecked.
        if (AppPreferences.getInstance(this).getNotificationSetting() == 1)
            notificationCheckBox.setChecked(true);
        else
            notificationCheckBox.setChecked(false);

        // The listener is attached after setChecked, so showing the stored state does not write it
        // straight back.
        notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance(SettingActivity.this).setNotificationSetting(isChecked ? 1 : 0);
            }
        });
    }


    private void setupToolbar() {
        getSupportActionBar().setTitle(R.string.setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Resolves the language by stored name, else by matching the device language against the
     * codes, else the first name. For example, if language_codes holds "en","de" and the device
     * language is "de", currentLanguage becomes the second name. The result is stored before
     * applyLocale, which reads currentLanguage through findLanguageIndex.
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
            // Still empty means no code matched the device language.
            if (currentLanguage.isEmpty()) {
                currentLanguage = languageNames[0];
            }
        }
        AppPreferences.setCurrentLanguage(this, currentLanguage);
        applyLocale();
        setupLanguageMenu();
    }

    private void setupLanguageMenu() {
        languageView = (TextView) findViewById(R.id.choiseLanguage);
        languageView.setText(currentLanguage);
        // The click handler reads languageMenu when clicked, so creating the menu after this
        // assignment is fine.
        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageMenu.show();
            }
        });

        languageMenu = new PopupMenu(this, languageView);

        // Items are titled with the display names; the click handler identifies the choice by that
        // title alone.
        for (int i = 0; i < languageNames.length; i++) {
            languageMenu.getMenu().add(languageNames[i]);
        }
        languageMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String selectedLanguage = (String) item.getTitle();
                // Picking the language already in use does nothing beyond consuming the click.
                if (!currentLanguage.equals(selectedLanguage)) {
                    currentLanguage = selectedLanguage;
                    AppPreferences.setCurrentLanguage(SettingActivity.this, currentLanguage);
                    languageView.setText(currentLanguage);

                    Resources res = getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    String languageCode = languageCodes[findLanguageIndex()];
                    conf.setLocale(new Locale(languageCode));
                    getResources().updateConfiguration(conf, dm);
                    // Setting the flag to 1 makes TutorialActivity show its steps instead of
                    // forwarding to HomeActivty; finishAffinity then closes this task's activities
                    // so screens are rebuilt under the new locale.
                    AppPreferences.getInstance(SettingActivity.this).setShowTutorial(1);
                    startActivity(new Intent(SettingActivity.this, TutorialActivity.class));
                    finishAffinity();
                }
                return true;
            }
        });
    }

    private void applyLocale() {
        Configuration config = getResources().getConfiguration();
        // Read before setLocale so it reflects the locale in effect before this call.
        Locale appLocale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        String languageCode = languageCodes[findLanguageIndex()];
        config.setLocale(new Locale(languageCode));
        getResources().updateConfiguration(config, null);

        // Compares the old locale's full string with a bare language code, so "en_US" against "en"
        // triggers recreate even though the language matches.
        if (!appLocale.toString().equals(languageCode)) {
            recreate();
        }
    }

    /**
     * Opens the system screen where notification listener access is granted.
     */
    public void OnclickAccessibility(View view) {
    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public void OnclickGame(View view) {
        startActivity(new Intent(this, AllGameActivity.class));
    }

    @Override
    public void onBackPressed() {

        // Unchanged config page returns normally; a changed one goes to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP instead.
        if (savedSettings.equals(AppPreferences.getInstance(this).getConfigPage())) {
            super.onBackPressed();
        } else
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        notificationCheckBox = (CheckBox) findViewById(R.id.checkBoxnotification);
        setupToolbar();
        setupNotificationSwitch();
        initLanguage();

        savedSettings = AppPreferences.getInstance(this).getConfigPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow goes through the same changed-settings check as the back key,
        // then still falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
