package com.galneRel.backup.cleaner.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.cache.db.MessageDao;
import app.utils.AppPreferences;
import app.utils.NotificationHelper;
import app.utils.WhatsAppPackages;

import com.galneRel.backup.cleaner.Activity.Recover.MainActivity;

/**
 * Keeps a copy of each WhatsApp notification (type 2) while its config-page flag is on: stores the
 * sender, text and post time, tells the open screens through the "com.message.backup.cleanWA"
 * broadcast, and posts this app's own notice when the notification setting is 1. A group summary
 * ("5 messages from 3 chats") is no message and is skipped.
 */
public class MessageListenerService extends NotificationListenerService {
    private static final int TYPE = 2;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String[] flags = AppPreferences.getInstance(this).getConfigPage().split(":");
        if (!WhatsAppPackages.getPackageName(TYPE).equals(sbn.getPackageName()) || !flags[TYPE - 1].equals("1")
                || (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        String name = title.toString();
        String message = text.toString();
        long time = sbn.getPostTime();

        MessageDao dao = new MessageDao(this);
        dao.open();
        // time is the primary key, so a notification already stored gives -1 and is not sent again.
        long id = dao.insert(TYPE, name, message, time);
        dao.close();
        if (id == -1) {
            return;
        }
        Intent intent = new Intent("com.message.backup.cleanWA");
        intent.setPackage(getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("name", name);
        intent.putExtra("type", TYPE);
        intent.putExtra("time", time);
        sendBroadcast(intent);
        if (AppPreferences.getInstance(this).getNotificationSetting() == 1) {
            NotificationHelper.showNotification(this, name, message, MainActivity.class);
        }
    }
}
