/*
 * Measures and clears folders under external storage. getFolderStats walks a folder recursively,
 * passing counts and byte totals between levels as strings in a map; formatSize turns a byte total
 * into a readable size; deleteRecursively removes files below a folder.
 */
package app.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class StorageUtils {

    public static String[] sizeUnits = new String[]{" b", " kB", " MB", " GB", " TB"};

    public static String waDirectory = Environment.getExternalStorageDirectory() + File.separator + "WhatsApp";
    public static String mediaDirectory = waDirectory + File.separator + "Media";
    public static String databasesDirectory = waDirectory + File.separator + "Databases";


    public static HashMap<String, String> getFolderStats(File folder) {

        int fileCount = 0;
        double bytes = 0;
        HashMap<String, String> stats = new HashMap<>();
        File[] files = folder.listFiles();

        // listFiles gives null for an unreadable path or a plain file, which then counts as zero
        // files and zero bytes.
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                // Names starting with a dot are skipped, and so is everything inside such folders.
                if (!files[i].getName().startsWith(".")) {
                    if (files[i].isFile()) {
                        fileCount++;
                        bytes += (double) files[i].length();
                    } else {
                        HashMap<String, String> statsRow = getFolderStats(files[i]);
                        fileCount += Integer.parseInt(statsRow.get("fileCount"));
                        bytes += Double.parseDouble(statsRow.get("fileSize"));
                    }
                }
            }
        }

        stats.put("fileCount", String.valueOf(fileCount));
        stats.put("fileSize", String.valueOf(bytes));

        return stats;
    }

    public static String formatSize(Double size) {
        // Below 1024 the raw double is printed, so 512.0 gives "512.0 b".
        if (size < 1024) {
            return size + sizeUnits[0];
        }
        int i = 0;
        // Divides until the value drops to 1 or below, then scales back once: 2048 becomes 2 then
        // 0.00195 with i=2, back to 2, so the unit is sizeUnits[1] and the result is "2 kB".
        while (size > 1) {
            size = size / 1024;
            i++;
        }
        size = size * 1024;
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        return decimalFormat.format(size) + sizeUnits[i - 1];
    }


    public static void deleteRecursively(File item) {
        if (item.isDirectory()) {
            File[] files = item.listFiles();

            // An unreadable listing is null; such a folder is left as it is.
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        } else {
            // Only non-hidden files are removed; folders themselves are kept, and hidden folders
            // are still descended into.
            if (!item.getName().startsWith(".")) {
                item.delete();
            }
        }
    }
}
