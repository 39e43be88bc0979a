/*
 * Maps an integer app id to a display label, package name and theme color, and checks whether the
 * mapped package is installed. Ids 0 and 1 give empty strings and a shared color, id 2 gives
 * WhatsApp values, and any other id gets the same empty or default values.
 */
package app.utils;

import android.content.pm.PackageManager;
import android.graphics.Color;

public class WhatsAppPackages {

    public static boolean isInstalled(int id, PackageManager pm) {
        // Id 0 counts as installed without asking the PackageManager.
        if (id != 0) {
            return isPackageInstalled(getPackageName(id), pm);
        }
        return true;
    }

    public static String getAppLabel(int id) {
        switch (id) {
            case 0: {
                return "";
            }

            case 1: {
                return "";
            }

            case 2: {
                return "Whatsapp";
            }
        }
        return "";
    }

    public static String getPackageName(int id) {
        switch (id) {
            case 0: {
                return "";
            }

            case 1: {
                return "";
            }

            case 2: {
                return "com.whatsapp";
            }
        }
        return "";
    }

    public static int getThemeColor(int id) {
        switch (id) {
            case 0: {
                return Color.parseColor("#172438");
            }

            case 1: {
                return Color.parseColor("#172438");
            }

            case 2: {
                return Color.parseColor("#03e26b");
            }
        }
        return Color.parseColor("#172438");
    }

    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            // A lookup with flags 0 either returns info, meaning installed, or throws
            // NameNotFoundException, which maps to false.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
