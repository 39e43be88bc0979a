/*
 * Wraps two private preference files: instance methods read and write the "status" file (config
 * page plus notification, tutorial and warning flags), while the static language methods use the
 * separate "TUT" file. Each setter calls commit, so the write has finished before it returns.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Public, and it replaces the shared instance, so a direct construction changes what
     * getInstance returns afterwards.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        editor = prefs.edit();
        instance = this;
    }

    public static String getCurrentLanguage(Context context) {
        return context.getSharedPreferences("TUT", Context.MODE_PRIVATE).getString("CurrentLanguage", "");
    }

    /**
     * Created lazily once; later calls ignore their context and reuse the first preferences
     * handle.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public static void setCurrentLanguage(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TUT", Context.MODE_PRIVATE).edit();
        editor.putString("CurrentLanguage", str);
        editor.commit();
    }

    public String getConfigPage() {
        // Defaults apply until the first write: "0:0:0:0:0" here and 1 for each int flag below.
        return prefs.getString("ConfigPage", "0:0:0:0:0");
    }

    public int getNotificationSetting() {
        return prefs.getInt("notification", 1);
    }

    public int getShowTutorial() {
        return prefs.getInt("showtut", 1);
    }

    public int getShowWarning() {
        return prefs.getInt("ShowWarning", 1);
    }

    public void setConfigPage(String configPage) {
        editor.putString("ConfigPage", configPage);
        editor.commit();
    }

    public void setNotificationSetting(int n) {
        editor.putInt("notification", n);
        editor.commit();
    }

    public void setShowTutorial(int show) {
        editor.putInt("showtut", show);
        editor.commit();
    }

    public void setShowWarning(int show) {
        editor.putInt("ShowWarning", show);
        editor.commit();
    }

}
