/*
 * Hosts the message list for type 2 in a ViewPager whose tab strip is hidden, and keeps it current
 * through two in-app receivers. Messages on "com.message.backup.cleanWA" are passed to the first
 * list. "DELETE_MESSAGE" removes one chat from every list. On start, if this app is not among the
 * enabled notification listeners, a dialog offers to open the system listener settings. The delete
 * menu removes every type-2 row from MessageDao and from the list. Both receivers are registered
 * in onCreate and unregistered in onDestroy.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.common.core.AdManager;
import app.cache.db.MessageDao;
import app.ui.fragment.MessageListFragment;
import app.messages.backup.core.pager.MessagePagerAdapter;

import com.message.backup.cleanWA.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galneRel.backup.cleaner.Activity.AllGameActivity;
import com.galneRel.backup.cleaner.service.OnClearFromRecentService;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

  private BroadcastReceiver deleteReceiver;
  private NotificationReceiver notificationReceiver;
  private AlertDialog listenerDialog;
  /**
   * Indexed by page position in setupTabs, so it needs at least as many entries as the pager
   * adapter has pages.
   */
  private final String[] tabTitles = new String[]{"WHATSAPP"};
  ViewPager viewPager;
  /**
   * Index 0 holds the type-2 list that the notification receiver and deleteAllMessages use
   * directly.
   */
  ArrayList<MessageListFragment> messageLists = new ArrayList<>();
  SmartTabLayout tabLayout;

  public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String msg = intent.getStringExtra("message");
      String sender = intent.getStringExtra("name");
      int type = intent.getIntExtra("type", -1);
      long timestamp = intent.getLongExtra("time", 0);
      // Every message is forwarded to the first list without filtering by type or name, unlike the
      // detail screen's receiver.
      MainActivity.this.messageLists.get(0).addMessage(msg, sender, type, timestamp);
    }
  }

  private AlertDialog buildListenerDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.notification_listener_service);
    builder.setMessage(R.string.notification_listener_service_explanation);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The action string opens the system screen where notification access is granted.
        MainActivity.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
      }
    });
    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    return builder.create();
  }

  /**
   * Replaces the field and returns the same list object, so the field and the pager adapter share
   * one list.
   */
  private ArrayList<MessageListFragment> createMessageLists() {
    this.messageLists = new ArrayList<>();
    this.messageLists.add(MessageListFragment.newInstance(2));
    return this.messageLists;
  }

  /**
   * The list is cleared and type-2 rows are deleted while the database is open; close runs only
   * after both.
   */
  private void deleteAllMessages() {
    MessageDao database = new MessageDao(this);
    database.open();
    this.messageLists.get(0).clearMessages();
    database.deleteByType(2);
    this.messageLists.get(0).removeByType(2);
    database.close();
  }

  private void registerDeleteReceiver() {
    this.deleteReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // A broadcast without a "type" extra is treated as type 0.
        MainActivity.this.onMessageDeleted(intent.getIntExtra("type", 0), intent.getStringExtra("name"));
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction("DELETE_MESSAGE");
    ContextCompat.registerReceiver(this, this.deleteReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  private void setupToolbar() {
    getSupportActionBar().setTitle(R.string.app_name);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void setupTabs() {
    this.viewPager = (ViewPager) findViewById(R.id.viewPager);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    MessagePagerAdapter adapter = new MessagePagerAdapter(supportFragmentManager, createMessageLists());
    this.viewPager.setAdapter(adapter);
    this.viewPager.setOffscreenPageLimit(1);
    this.tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
    this.tabLayout.setDistributeEvenly(false);
    this.tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
      @Override
      public View createTabView(ViewGroup container, int position, androidx.viewpager.widget.PagerAdapter adapter) {
        // Each tab is inflated from custom_tab_text; the loop below casts it to TextView, so that
        // layout's root must be a TextView.
        return ((LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tab_text, container, false);
      }
    });
    this.tabLayout.setViewPager(this.viewPager);
    // Each tab takes its title from tabTitles at the same position.
    for (int position = 0; position < adapter.getCount(); position++) {
      ((TextView) this.tabLayout.getTabAt(position)).setText(this.tabTitles[position]);
    }
    // The tab strip is configured and then hidden, so with a single page no tab bar is visible.
    this.tabLayout.setVisibility(View.GONE);
  }

  // Checks whether this app is among the enabled notification listeners
  private boolean isNotificationListenerEnabled() {
    String pkgName = getPackageName();
    // This secure setting holds a colon-separated list of flattened component names. A match on
    // package name alone is enough, so any listener component of this app counts. Entries that
    // fail to parse are skipped, and an empty or missing value returns false.
    String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
    if (!TextUtils.isEmpty(flat)) {
      String[] names = flat.split(":");
      for (String entry : names) {
        ComponentName cn = ComponentName.unflattenFromString(entry);
        if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
          return true;
        }
      }
    }
    return false;
  }

  private void onMessageDeleted(int type, String name) {
    // Applied to every list, because a deleted chat may appear in any of them.
    for (MessageListFragment messageList : this.messageLists) {
      messageList.removeByTypeAndName(type, name);
    }
  }

  private void showDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.delete);
    builder.setMessage(R.string.message_delete);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        MainActivity.this.deleteAllMessages();
      }
    });
    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.create().show();
  }

  public AdManager getAdManager() {
    // Exposes the inherited adManager field to code that holds this activity.
    return this.adManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    setContentView(R.layout.activity_main);
    // The receiver forwards to messageLists.get(0), which setupTabs fills. The listener dialog is
    // shown first and kept in a field so onDestroy can dismiss it.
    if (!isNotificationListenerEnabled()) {
      this.listenerDialog = buildListenerDialog();
      this.listenerDialog.show();
    }
    this.notificationReceiver = new NotificationReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.message.backup.cleanWA");
    ContextCompat.registerReceiver(this, this.notificationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    setupTabs();
    registerDeleteReceiver();
    setupToolbar();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog exists only when the listener was disabled at start; dismissing it keeps it from
    // outliving the activity.
    if (this.listenerDialog != null) {
      this.listenerDialog.dismiss();
    }
    unregisterReceiver(this.notificationReceiver);
    unregisterReceiver(this.deleteReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.delete:
        showDeleteDialog();
        break;
      case R.id.game:
        startActivity(new Intent(this, AllGameActivity.class));
        break;
      case R.id.setting:
        startActivity(new Intent(this, SettingActivity.class));
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
