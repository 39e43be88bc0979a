/*
 * Static helpers for opening a store listing, merging chat labels, formatting a clock time and
 * checking availability by app type. mergeDuplicates is the main one and consults isAvailable for
 * every input entry before keeping it.
 */
package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;

import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtils {
    public static void openPlayStore(Activity activity, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // With no app able to handle market links the exception is swallowed and nothing happens.
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Builds a new list in input order where entries sharing a title and app type collapse into
     * the first one kept, which is updated only when a later match has a larger time; placeholders
     * are never matched. The first entry goes in without the placeholder check, so five distinct
     * entries fill indices 0 to 4 and a placeholder lands at 5, then the next comes at 10 after
     * four more real entries.
     */
    public static ArrayList<ChatLabel> mergeDuplicates(Context context, ArrayList<ChatLabel> results) {
        ArrayList<ChatLabel> labels = new ArrayList<ChatLabel>();
        for (int i = 0; i < results.size(); i++) {
            if (isAvailable(context, results.get(i).getAppType())) {
                if (!labels.isEmpty()) {
                    boolean found = false;
                    for (int j = 0; j < labels.size(); j++) {
                        if (labels.get(j).isPlaceholder() == false && labels.get(j).getTitle().equals(results.get(i).getTitle()) && labels.get(j).getAppType() == results.get(i).getAppType()) {
                            // keep the newest entry's data on the existing label
                            if (Long.compare(labels.get(j).getTime(), results.get(i).getTime()) < 0) {
                                labels.get(j).setTitle(results.get(i).getTitle());
                                labels.get(j).setTime(results.get(i).getTime());
                                labels.get(j).setMessage(results.get(i).getMessage());
                            }
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        labels.add(results.get(i));
                        // insert a placeholder entry after every fifth item
                        if (labels.size() % 5 == 0) {
                            labels.add(new ChatLabel(true));
                        }
                    }
                } else {
                    labels.add(results.get(i));
                }
            }
        }
        return labels;
    }

    public static String formatTime(long time) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(time);
        // English locale and a 24-hour pattern, so a time of 14:05 in the default time zone gives
        // "14:05".
        return DateFormat.format("HH:mm", c).toString();
    }

    public static boolean isAvailable(Context ctx, int id) {
        return true;
    }
}
