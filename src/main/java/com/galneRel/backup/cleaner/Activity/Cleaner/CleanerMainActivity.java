/*
 * Lists a databases folder and every non-hidden subfolder of a media folder with their file counts
 * and sizes, shows the totals, and lets the user open a folder or delete its contents. onResume
 * calls refreshFolders, which starts LoadFilesTask unless isLoading says a load is running. That
 * task reads the folders off the main thread, and its onPostExecute refills the FolderAdapter,
 * sorts it and updates the summary. Deleting one folder passes its path to LoadFilesTask, so
 * deletion and reload happen in one background pass. Deleting everything runs DeleteFilesTask,
 * which starts a fresh LoadFilesTask from its callback.
 */
package com.galneRel.backup.cleaner.Activity.Cleaner;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.AllGameActivity;
import com.galneRel.backup.cleaner.Activity.Recover.BaseActivity;
import com.galneRel.backup.cleaner.model.MediaCategory;

import app.ui.adapter.FolderAdapter;
import app.utils.StorageUtils;
import app.callback.ValueCallback;

import java.io.File;
import java.util.ArrayList;

public class CleanerMainActivity extends BaseActivity {

    /**
     * Only refreshFolders checks or sets this, but the onPostExecute of every LoadFilesTask clears
     * it, including reloads started after a delete.
     */
    boolean isLoading;
    private FolderAdapter adapter;
    private RecyclerView folderList;
    private LinearLayoutManager layoutManager;

    /**
     * Runs on the shared thread pool instead of AsyncTask's default serial executor, so it does
     * not queue behind other tasks.
     */
    private void deleteAllFiles() {
        new DeleteFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The reload task deletes the folder's files in the background before it lists, so it already
     * sees them gone. This reload does not go through refreshFolders and leaves isLoading
     * untouched.
     */
    private void deleteFolderFiles(String path) {
        new LoadFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(R.string.header_cleaner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupRecyclerView() {
        folderList = findViewById(R.id.listFolder);
        folderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        folderList.setLayoutManager(layoutManager);
        // An item click passes the folder's path and label as "folderPath" and "folderName", the
        // extras FolderDetailActivity reads in onCreate. A delete click only asks for
        // confirmation; nothing is removed until the user says yes.
        adapter = new FolderAdapter(this, new FolderAdapter.FolderClickListener() {
            @Override
            public void onItemClick(int i) {
                startActivity(new Intent(CleanerMainActivity.this, FolderDetailActivity.class).putExtra("folderPath", CleanerMainActivity.this.adapter.getPath(i)).putExtra("folderName", CleanerMainActivity.this.adapter.getName(i)));
            }

            @Override
            public void onDeleteClick(int i) {
                confirmDeleteFile(adapter.getPath(i));
            }
        });
        folderList.setAdapter(adapter);
    }

    /**
     * Sums count and size over every entry the adapter holds, so it must run after onPostExecute
     * has refilled the adapter.
     */
    private void updateSummary() {
        int i = 0;
        TextView sizeView = (TextView) findViewById(R.id.fileSize);
        TextView unitView = (TextView) findViewById(R.id.unit);
        TextView countView = (TextView) findViewById(R.id.filecount);
        double totalSize = 0.0d;
        int totalCount = 0;
        while (i < adapter.getFolders().size()) {
            MediaCategory mediaCategory = adapter.getFolders().get(i);
            totalCount += mediaCategory.getFileCount();
            totalSize += mediaCategory.getFileSize();
            i++;
        }
        // The split below relies on this string being a number, a space, then a two-character
        // unit. If it gave "12.5 MB", the views would show "12.5" and "MB".
        String formatSize = StorageUtils.formatSize(totalSize);
        // Split the formatted size into its number and its two-letter unit
        sizeView.setText(formatSize.substring(0, formatSize.indexOf(" ")).trim());
        unitView.setText(formatSize.substring(formatSize.length() - 2, formatSize.length()).trim());
        // Only totals above one take the plural string, so both 0 and 1 use the one_file wording.
        if (totalCount > 1) {
            countView.setText(totalCount + getString(R.string.multiFile));
            return;
        }
        countView.setText(totalCount + getString(R.string.one_file));
    }

    /**
     * Passes no path, so the task deletes nothing and only re-reads the folders.
     */
    private void refreshFolders() {
        if (!isLoading) {
            isLoading = true;
            new LoadFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The path is captured by the Yes listener. The No listener is empty because the dialog button
     * dismisses the dialog by itself.
     */
    private void confirmDeleteFile(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.message_delete_file);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CleanerMainActivity.this.deleteFolderFiles(path);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * Yes wipes both the databases and the media directories through DeleteFilesTask.
     */
    private void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.message_delete_all_file);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CleanerMainActivity.this.deleteAllFiles();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cleaner);
        // Reset before onResume's first refreshFolders; the list is filled in onResume, not here,
        // so every return to this screen re-reads sizes.
        isLoading = false;
        setupRecyclerView();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.delete: {
                confirmDeleteAll();
                break;
            }
            case R.id.game: {
                startActivity(new Intent(this, AllGameActivity.class));
                break;
            }
        }
        // The super call still runs after a handled item, and its result is what the menu
        // receives.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return, for example after FolderDetailActivity has
        // removed files, so the totals stay current.
        refreshFolders();
    }

    /**
     * Deletes the files of the given folders, if any, and reads the folders off the main thread;
     * onPostExecute puts them into the adapter and tells the RecyclerView.
     */
    class LoadFilesTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * Filled only in doInBackground and read in onPostExecute. Each task has its own list, so
         * the adapter receives just this pass's results.
         */
        ArrayList<MediaCategory> folders = new ArrayList<>();

        @Override
        protected String doInBackground(String... paths) {
            // Empty when started from refreshFolders or DeleteFilesTask. If a given path was the
            // databases or media folder itself and the deletion removed it, the mkdirs steps below
            // recreate it.
            for (String path : paths) {
                StorageUtils.deleteRecursively(new File(path));
            }
            File databasesFolder = new File(StorageUtils.databasesDirectory);
            File mediaFolder = new File(StorageUtils.mediaDirectory);
            // Creating missing folders keeps the Databases entry present and gives listFiles a
            // directory. listFiles can still return null, which the check below covers.
            if (!databasesFolder.exists()) {
                databasesFolder.mkdirs();
            }
            if (!mediaFolder.exists()) {
                mediaFolder.mkdirs();
            }
            // The Databases entry is always added first and is the only one given an icon.
            // sortBySize later decides the displayed order.
            MediaCategory mediaCategory = new MediaCategory();
            mediaCategory.setType("Databases");
            mediaCategory.updateStats(StorageUtils.getFolderStats(databasesFolder));
            mediaCategory.setIconRes(R.drawable.ic_db);
            mediaCategory.setPath(StorageUtils.databasesDirectory);
            folders.add(mediaCategory);
            File[] listFiles = mediaFolder.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    // Skip hidden folders; every other media subfolder becomes an entry
                    if (listFiles[i].isDirectory() && !listFiles[i].getName().startsWith(".")) {
                        MediaCategory mediaFolderCategory = new MediaCategory();
                        // "WhatsApp" is stripped for the label, so "WhatsApp Images" becomes
                        // "Images". The full path is kept as well.
                        mediaFolderCategory.setType(listFiles[i].getName().replace("WhatsApp", "").trim());
                        mediaFolderCategory.updateStats(StorageUtils.getFolderStats(listFiles[i]));
                        mediaFolderCategory.setPath(listFiles[i].getPath());
                        folders.add(mediaFolderCategory);
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String str) {
            // Clearing first keeps entries from a previous pass from doubling up.
            adapter.clear();
            for (MediaCategory folder : folders) {
                adapter.addFolder(folder);
            }
            adapter.sortBySize();
            // The dialog was made non-cancelable in onPreExecute, so this is the only place it
            // closes.
            progressDialog.dismiss();
            adapter.notifyDataSetChanged();
            updateSummary();
            // Cleared last, so a refreshFolders call during the update still sees the load as
            // running.
            isLoading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CleanerMainActivity.this);
            progressDialog.setMessage(CleanerMainActivity.this.getString(R.string.loading_file));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Empties both root folders in the background, then reloads through LoadFilesTask. That reload
     * gets no path, so it recreates either root folder if the deletion removed it.
     */
    class DeleteFilesTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strArr) {
            // The string arguments are ignored; both fixed directories are always targeted.
            StorageUtils.deleteRecursively(new File(StorageUtils.databasesDirectory));
            StorageUtils.deleteRecursively(new File(StorageUtils.mediaDirectory));
            return "";
        }

        @Override
        protected void onPostExecute(String str) {
            progressDialog.dismiss();
            // The reload runs only when adManager.showInterstitial invokes this callback. The boolean
            // it passes is ignored.
            adManager.showInterstitial(new ValueCallback() {
                @Override
                public void onValueChanged(boolean shown) {
                    new LoadFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog keeps the user from starting other actions while files are
            // deleted.
            progressDialog = new ProgressDialog(CleanerMainActivity.this);
            progressDialog.setMessage(CleanerMainActivity.this.getString(R.string.delete_file_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
