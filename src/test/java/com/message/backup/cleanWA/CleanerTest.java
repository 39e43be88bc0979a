package com.message.backup.cleanWA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.FileAdapter;
import app.ui.adapter.FolderAdapter;
import app.ui.fragment.FileListFragment;
import app.utils.StorageUtils;

import com.galneRel.backup.cleaner.Activity.Cleaner.CleanerMainActivity;
import com.galneRel.backup.cleaner.Activity.Cleaner.FolderDetailActivity;
import com.galneRel.backup.cleaner.Activity.Recover.HomeActivty;
import com.galneRel.backup.cleaner.model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanerTest extends AppTestCase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final File images = new File(StorageUtils.mediaDirectory, "WhatsApp Images");

    @Before
    public void emptyWhatsAppFolders() {
        wipe(new File(StorageUtils.waDirectory));
    }

    private static void wipe(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                wipe(child);
            }
        }
        file.delete();
    }

    private static File write(File folder, String name, int bytes) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Images: a and b of 10 bytes, c of 30, Sent/d of 5; Audio: one of 100; a hidden folder. */
    private File[] makeFolders() throws IOException {
        File a = write(images, "a.jpg", 10);
        File b = write(images, "b.jpg", 10);
        File c = write(images, "c.jpg", 30);
        File d = write(new File(images, "Sent"), "d.jpg", 5);
        write(new File(StorageUtils.mediaDirectory, "WhatsApp Audio"), "x.opus", 100);
        write(new File(StorageUtils.mediaDirectory, ".Statuses"), "s.jpg", 7);
        return new File[]{a, b, c, d};
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cleanerButtonAsksForStorageThenOpensTheCleaner() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.OnClickCleaner(null);
        assertEquals(10101, shadow.getLastRequestedPermission().requestCode);
        assertEquals("the cleaner waits for the answer", PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());

        shadowOf(app()).grantPermissions(STORAGE);
        home.OnClickCleaner(null);
        assertEquals(CleanerMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deniedStorageShowsTheRationaleOrTheSettingsShortcut() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        String rationale = app().getString(R.string.grant_message);
        String denied = app().getString(R.string.permissions_denied);

        home.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(showsText(home.getWindow().getDecorView(), denied));
        View settingsAction = home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        settingsAction.performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getData().toString());

        HomeActivty again = Robolectric.buildActivity(HomeActivty.class).setup().get();
        for (String permission : STORAGE) {
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        again.OnClickCleaner(null);
        idle();
        assertTrue(showsText(again.getWindow().getDecorView(), rationale));
        assertNull("no request before the rationale is acknowledged", shadowOf(again).getLastRequestedPermission());
    }

    private static FolderAdapter foldersOf(CleanerMainActivity activity) {
        return (FolderAdapter) ((RecyclerView) activity.findViewById(R.id.listFolder)).getAdapter();
    }

    @Test
    public void cleanerListsFoldersLargestFirstWithTheirTotals() throws IOException {
        makeFolders();
        CleanerMainActivity activity = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle();
        FolderAdapter folders = foldersOf(activity);

        assertEquals(3, folders.getItemCount());
        assertEquals("Audio", folders.getName(0));
        assertEquals("Images", folders.getName(1));
        assertEquals(4, folders.getFolders().get(1).getFileCount());
        assertEquals(55.0, folders.getFolders().get(1).getFileSize(), 0);
        assertEquals(images.getPath(), folders.getPath(1));
        assertEquals(R.drawable.ic_image, folders.getFolders().get(1).getIconRes());
        assertEquals("Databases", folders.getName(2));
        assertEquals("155.0", ((TextView) activity.findViewById(R.id.fileSize)).getText().toString());
        assertEquals("b", ((TextView) activity.findViewById(R.id.unit)).getText().toString());
        assertEquals("5 files", ((TextView) activity.findViewById(R.id.filecount)).getText().toString());
    }

    @Test
    public void deletingAFolderOrEverythingAfterConfirmReloadsTheList() throws IOException {
        File[] files = makeFolders();
        File noMedia = write(images, ".nomedia", 1);
        CleanerMainActivity activity = Robolectric.buildActivity(CleanerMainActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.listFolder);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileSize))
                .getText().toString().startsWith("1 file - "));

        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue("not deleted on the main thread", files[0].exists());
        background.remove(0).run();
        assertEquals("the list changes on the main thread only", 4, foldersOf(activity).getFolders().get(1).getFileCount());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        idle();
        assertFalse(files[0].exists() || files[3].exists());
        assertTrue("folders themselves stay", images.isDirectory());
        assertEquals(0, foldersOf(activity).getFolders().get(1).getFileCount());

        shadowOf(activity).clickMenuItem(R.id.delete);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, foldersOf(activity).getFolders().get(0).getFileCount());
        assertEquals("0 file", ((TextView) activity.findViewById(R.id.filecount)).getText().toString());
        assertFalse(new File(StorageUtils.mediaDirectory, "WhatsApp Audio/x.opus").exists());
        assertTrue("hidden files are kept", noMedia.exists());
    }

    private static FolderDetailActivity openFolder(File folder, String name) {
        Intent intent = new Intent(app(), FolderDetailActivity.class).putExtra("folderPath", folder.getPath()).putExtra("folderName", name);
        FolderDetailActivity activity = Robolectric.buildActivity(FolderDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static FileListFragment page(FolderDetailActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((FileListFragment) fragment).type == type) {
                return (FileListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static FileAdapter filesOf(FileListFragment page) {
        return (FileAdapter) ((RecyclerView) page.getView().findViewById(R.id.mRecyclerview)).getAdapter();
    }

    @Test
    public void folderShowsReceivedSentAndDuplicatedPages() throws IOException {
        makeFolders();
        FolderDetailActivity activity = openFolder(images, "Images");

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(visible(activity, R.id.viewpagertab));
        assertEquals(3, filesOf(page(activity, 0)).getItemCount());
        assertEquals(1, filesOf(page(activity, 1)).getItemCount());
        FileItem group = filesOf(page(activity, 2)).getFiles().get(0);
        assertEquals(1, filesOf(page(activity, 2)).getItemCount());
        assertEquals(2, group.getCount());
        assertEquals(10.0, group.getSize(), 0);

        FolderDetailActivity noSent = openFolder(new File(StorageUtils.mediaDirectory, "WhatsApp Audio"), "Audio");
        assertEquals(1, ((ViewPager) noSent.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertFalse(visible(noSent, R.id.viewpagertab));
    }

    /** Selects the duplicated page's group of a and b and answers the delete dialog with the button. */
    private FolderDetailActivity deleteDuplicates(int button) {
        FolderDetailActivity activity = openFolder(images, "Images");
        FileListFragment duplicates = page(activity, 2);
        filesOf(duplicates).getFiles().get(0).setSelected(true);
        duplicates.onDeleteClicked();
        click(button);
        assertEquals(0, filesOf(duplicates).getItemCount());
        return activity;
    }

    @Test
    public void keepOneLeavesOneCopyAndDropsTheOtherFromThePages() throws IOException {
        File[] files = makeFolders();
        FolderDetailActivity activity = deleteDuplicates(DialogInterface.BUTTON_POSITIVE);

        assertTrue(files[0].exists() ^ files[1].exists());
        assertEquals(2, filesOf(page(activity, 0)).getItemCount());
    }

    @Test
    public void deleteAllCopiesRemovesTheWholeGroup() throws IOException {
        File[] files = makeFolders();
        FolderDetailActivity activity = deleteDuplicates(DialogInterface.BUTTON_NEUTRAL);

        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists());
        assertEquals(1, filesOf(page(activity, 0)).getItemCount());
    }

    @Test
    public void selectAllAndDeleteEmptiesThePageAndUpdatesDuplicates() throws IOException {
        File[] files = makeFolders();
        FolderDetailActivity activity = openFolder(images, "Images");

        shadowOf(activity).clickMenuItem(R.id.delete);
        assertEquals("Please chosse some files to delete", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.checkAll);
        shadowOf(activity).clickMenuItem(R.id.delete);
        click(DialogInterface.BUTTON_POSITIVE);

        assertFalse(files[0].exists() || files[1].exists() || files[2].exists());
        assertTrue(files[3].exists());
        assertEquals(0, filesOf(page(activity, 0)).getItemCount());
        assertEquals("the group lost its copies", 0, filesOf(page(activity, 2)).getItemCount());
    }

    @Test
    public void tappingAFileOpensAViewerForTheFolderTypeOrSaysItCannot() throws IOException {
        File[] files = makeFolders();
        FolderDetailActivity activity = openFolder(images, "Images");
        RecyclerView received = page(activity, 0).getView().findViewById(R.id.mRecyclerview);
        received.measure(0, 0);
        received.layout(0, 0, 1000, 2000);
        View first = received.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb);

        ((View) first.getParent()).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(filesOf(page(activity, 0)).getPath(0), view.getData().getPath());

        shadowOf(app()).checkActivities(true);
        ((View) first.getParent()).performClick();
        assertEquals(app().getString(R.string.can_not_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderStatsCountNestedFilesSkipHiddenOnesAndSizesReadAsUnits() throws IOException {
        makeFolders();
        HashMap<String, String> stats = StorageUtils.getFolderStats(new File(StorageUtils.mediaDirectory));
        assertEquals("5", stats.get("fileCount"));
        assertEquals(155.0, Double.parseDouble(stats.get("fileSize")), 0);
        assertArrayEquals(new String[]{"512.0 b", "1.5 kB", "2 MB"},
                new String[]{StorageUtils.formatSize(512.0), StorageUtils.formatSize(1536.0), StorageUtils.formatSize(2097152.0)});
    }
}
