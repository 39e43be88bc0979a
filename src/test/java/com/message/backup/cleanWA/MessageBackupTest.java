package com.message.backup.cleanWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.db.MessageDao;
import app.ui.adapter.MessageAdapter;
import app.utils.AppPreferences;
import app.utils.CommonUtils;

import com.galneRel.backup.cleaner.Activity.Recover.DetailMessageActivity;
import com.galneRel.backup.cleaner.Activity.Recover.MainActivity;
import com.galneRel.backup.cleaner.Activity.Recover.SettingActivity;
import com.galneRel.backup.cleaner.model.ChatLabel;
import com.galneRel.backup.cleaner.service.MessageListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageBackupTest extends AppTestCase {
    private static final String ACTION = "com.message.backup.cleanWA";

    private static void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp");
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.whatsapp";
        resolve.activityInfo.name = "com.whatsapp.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    /** WhatsApp installed, saving on and notification access granted, as after the tutorial. */
    private static void readyToCapture() {
        installWhatsApp();
        AppPreferences.getInstance(app()).setConfigPage("1:1:1:1:1");
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + MessageListenerService.class.getName());
    }

    private static void store(String name, String message, long time) {
        MessageDao dao = new MessageDao(app());
        dao.insert(2, name, message, time);
        dao.close();
    }

    private static List<ChatLabel> stored(String name) {
        MessageDao dao = new MessageDao(app());
        dao.open();
        List<ChatLabel> rows = dao.queryByTypeAndName(2, name);
        dao.close();
        return rows;
    }

    private static StatusBarNotification whatsApp(String sender, String text, long time) {
        Notification notification = new Notification.Builder(app(), "chat")
                .setContentTitle(sender).setContentText(text).setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        return new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification,
                Process.myUserHandle(), null, time);
    }

    private static void broadcastMessage(String sender, String text, long time) {
        app().sendBroadcast(new Intent(ACTION).setPackage(app().getPackageName())
                .putExtra("message", text).putExtra("name", sender).putExtra("type", 2).putExtra("time", time));
        idle();
    }

    private static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private static MainActivity openList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static MessageAdapter listOf(android.app.Activity activity) {
        return (MessageAdapter) ((RecyclerView) activity.findViewById(R.id.mRecyclerview)).getAdapter();
    }

    private static TextView errorOf(MainActivity activity) {
        return activity.findViewById(R.id.messageError);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void whatsAppNotificationIsStoredBroadcastAndNoticed() {
        readyToCapture();
        MessageListenerService service = Robolectric.setupService(MessageListenerService.class);

        service.onNotificationPosted(whatsApp("Alice", "Are you there?", 1000L));
        service.onNotificationPosted(whatsApp("Alice", "Are you there?", 1000L));

        assertEquals("Are you there?", stored("Alice").get(0).getMessage());
        List<Intent> sent = broadcasts(ACTION);
        assertEquals("a notification already stored is not sent again", 1, sent.size());
        assertEquals("Alice", sent.get(0).getStringExtra("name"));
        assertEquals("Are you there?", sent.get(0).getStringExtra("message"));
        assertEquals(2, sent.get(0).getIntExtra("type", 0));
        assertEquals(1000L, sent.get(0).getLongExtra("time", 0));
        assertEquals(app().getPackageName(), sent.get(0).getPackage());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void captureSkipsOtherAppsDisabledSavingEmptyTextsSummariesAndNoticeSettingOff() {
        installWhatsApp();
        AppPreferences.getInstance(app()).setConfigPage("1:0:1:1:1");
        MessageListenerService service = Robolectric.setupService(MessageListenerService.class);
        service.onNotificationPosted(whatsApp("Alice", "off", 1000L));
        assertTrue(stored("Alice").isEmpty());

        AppPreferences.getInstance(app()).setConfigPage("1:1:1:1:1");
        AppPreferences.getInstance(app()).setNotificationSetting(0);
        StatusBarNotification other = new StatusBarNotification("com.other", "com.other", 1, null, 0, 0,
                whatsApp("Bob", "x", 1L).getNotification(), Process.myUserHandle(), null, 2000L);
        service.onNotificationPosted(other);
        service.onNotificationPosted(whatsApp("Alice", "on", 3000L));
        service.onNotificationPosted(whatsApp("Dan", null, 4000L));
        Notification summary = new Notification.Builder(app(), "chat").setContentTitle("WhatsApp")
                .setContentText("5 messages from 3 chats").setGroup("chats").setGroupSummary(true)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        service.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 2, null, 0, 0,
                summary, Process.myUserHandle(), null, 5000L));

        assertTrue(stored("Bob").isEmpty());
        assertTrue("a notification without text is not kept", stored("Dan").isEmpty());
        assertTrue("a group summary is no sender", stored("WhatsApp").isEmpty());
        assertEquals(1, stored("Alice").size());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void backupListShowsEachSenderOnceNewestFirstAndUpdatesLive() {
        readyToCapture();
        store("Alice", "first", 1000L);
        store("Bob", "hello", 2000L);
        store("Alice", "latest", 3000L);

        MainActivity activity = openList();
        MessageAdapter list = listOf(activity);
        assertNull("no access prompt while the listener is enabled", ShadowDialog.getLatestDialog());
        assertEquals(2, list.getItemCount());
        assertEquals("Alice", list.getTitle(0));
        assertEquals("Bob", list.getTitle(1));

        broadcastMessage("Carol", "new", 4000L);
        assertEquals(3, list.getItemCount());
        assertEquals("Carol", list.getTitle(0));

        broadcastMessage("Bob", "again", 5000L);
        assertEquals("a sender's new message moves its row to the top", 3, list.getItemCount());
        assertEquals("Bob", list.getTitle(0));

        app().sendBroadcast(new Intent("DELETE_MESSAGE").setPackage(app().getPackageName()).putExtra("type", 2).putExtra("name", "Carol"));
        idle();
        assertEquals(2, list.getItemCount());
    }

    @Test
    public void tappingASenderPassesTheAdGateAndOpensItsMessages() {
        readyToCapture();
        store("Alice", "hi", 1000L);
        MainActivity activity = openList();
        RecyclerView recycler = activity.findViewById(R.id.mRecyclerview);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);

        recycler.getChildAt(0).performClick();

        Intent started = nextStarted();
        assertEquals(DetailMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("name"));
        assertEquals(2, started.getIntExtra("type", 0));
    }

    @Test
    public void aFailedAdRowTakesNoSpace() {
        readyToCapture();
        for (int i = 0; i < 6; i++) {
            store("Sender" + i, "hi", 1000L + i);
        }
        RecyclerView recycler = openList().findViewById(R.id.mRecyclerview);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);

        assertEquals(0, recycler.getAdapter().getItemViewType(5));
        assertEquals(0, recycler.findViewHolderForAdapterPosition(5).itemView.getHeight());
        assertTrue(recycler.findViewHolderForAdapterPosition(6).itemView.getHeight() > 0);
    }

    @Test
    public void listStatesAndTheirTapActions() {
        MainActivity notInstalled = openList();
        assertEquals(app().getString(R.string.app_not_install), errorOf(notInstalled).getText().toString());
        errorOf(notInstalled).performClick();
        assertEquals("market://details?id=com.whatsapp", nextStarted().getData().toString());

        installWhatsApp();
        MainActivity disabled = openList();
        assertEquals(app().getString(R.string.app_disable), errorOf(disabled).getText().toString());
        errorOf(disabled).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppPreferences.getInstance(app()).setConfigPage("1:1:1:1:1");
        MainActivity empty = openList();
        assertEquals(app().getString(R.string.list_empty), errorOf(empty).getText().toString());
    }

    @Test
    public void accessPromptOpensTheListenerSettings() {
        openList();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void deleteAllAfterConfirmEmptiesListAndDatabase() {
        readyToCapture();
        store("Alice", "hi", 1000L);
        store("Bob", "yo", 2000L);
        MainActivity activity = openList();

        shadowOf(activity).clickMenuItem(R.id.delete);
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, listOf(activity).getItemCount());
        assertTrue(stored("Alice").isEmpty() && stored("Bob").isEmpty());
        assertEquals(app().getString(R.string.list_empty), errorOf(activity).getText().toString());
    }

    private static DetailMessageActivity openDetail(String name) {
        Intent intent = new Intent(app(), DetailMessageActivity.class).putExtra("type", 2).putExtra("name", name);
        return Robolectric.buildActivity(DetailMessageActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsOneSendersMessagesOldestFirstAndAppendsOnlyTheirs() {
        readyToCapture();
        store("Alice", "two", 2000L);
        store("Alice", "one", 1000L);
        store("Bob", "other", 1500L);

        DetailMessageActivity activity = openDetail("Alice");
        RecyclerView recycler = activity.findViewById(R.id.mRecyclerview);
        assertEquals("two messages and the header row after them", 3, recycler.getAdapter().getItemCount());
        assertEquals(0, recycler.getAdapter().getItemViewType(2));
        assertEquals("Alice", activity.getSupportActionBar().getTitle().toString());

        broadcastMessage("Alice", "three", 3000L);
        broadcastMessage("Bob", "not here", 4000L);
        assertEquals(4, recycler.getAdapter().getItemCount());
    }

    @Test
    public void longConversationsGetAHeaderEveryTenRows() {
        readyToCapture();
        for (int i = 0; i < 25; i++) {
            store("Alice", "m" + i, 1000L + i);
        }
        RecyclerView recycler = openDetail("Alice").findViewById(R.id.mRecyclerview);
        assertEquals(28, recycler.getAdapter().getItemCount());
        for (int row = 0; row < 28; row++) {
            assertEquals("row " + row, row % 10 == 0 ? 0 : 1, recycler.getAdapter().getItemViewType(row));
        }
    }

    @Test
    public void deletingASenderAfterConfirmRemovesOnlyTheirRows() {
        readyToCapture();
        store("Alice", "hi", 1000L);
        store("Bob", "yo", 2000L);
        DetailMessageActivity activity = openDetail("Alice");

        shadowOf(activity).clickMenuItem(R.id.delete);
        click(DialogInterface.BUTTON_POSITIVE);

        assertTrue(stored("Alice").isEmpty());
        assertEquals(1, stored("Bob").size());
        Intent deleted = broadcasts("DELETE_MESSAGE").get(0);
        assertEquals("Alice", deleted.getStringExtra("name"));
        assertEquals(2, deleted.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openWhatsAppWarnsUntilNeverShow() {
        readyToCapture();
        DetailMessageActivity activity = openDetail("Alice");
        TextView openApp = activity.findViewById(R.id.openApp);
        assertFalse(openApp.getText().toString().contains("aaaa"));

        openApp.performClick();
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());
        assertEquals(0, AppPreferences.getInstance(activity).getShowWarning());

        ShadowDialog.reset();
        openApp.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());
    }

    private static ChatLabel label(String title, String message, long time) {
        return new ChatLabel(2, message, title, time);
    }

    @Test
    public void mergeKeepsTheNewestMessagePerSenderAndAddsAnAdRowAfterEveryFifth() {
        ArrayList<ChatLabel> rows = new ArrayList<>();
        rows.add(label("A", "old", 1));
        rows.add(label("A", "new", 9));
        for (String sender : new String[]{"B", "C", "D", "E", "F"}) {
            rows.add(label(sender, "x", 2));
        }
        ArrayList<ChatLabel> merged = CommonUtils.mergeDuplicates(app(), rows);

        assertEquals(7, merged.size());
        assertEquals("new", merged.get(0).getMessage());
        assertEquals(9, merged.get(0).getTime());
        assertTrue("ad row after the fifth sender", merged.get(5).isPlaceholder());
        assertEquals("F", merged.get(6).getTitle());
    }
}
