/*
 * Shows the stored messages of one chat and adds new ones that arrive while the screen is open.
 * The chat is picked by the "type" and "name" extras of the launching intent. onCreate reads that
 * key, loads the matching rows from MessageDao into the list, then registers an in-app receiver
 * that appends live messages with the same key. Deleting removes the chat's rows, broadcasts
 * "DELETE_MESSAGE" with the key so other screens can drop it, and closes. The open-app button
 * launches the package for this type, either directly or behind a warning dialog, depending on a
 * stored preference.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MessageDetailAdapter;
import app.cache.db.MessageDao;
import app.utils.AppPreferences;
import app.utils.WhatsAppPackages;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.AllGameActivity;
import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;

public class DetailMessageActivity extends BaseActivity {

  private MessageReceiver messageReceiver;
  private MessageDetailAdapter messageAdapter;
  private MessageDao database;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  /**
   * type and name together form the chat key; both are read once in onCreate and later used by the
   * query, the receiver filter and the delete broadcast.
   */
  int type;
  String name;

  public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String body = intent.getStringExtra("message");
      String name = intent.getStringExtra("name");
      int type = intent.getIntExtra("type", -1);
      long timestamp = intent.getLongExtra("time", 0);
      // Only broadcasts whose name and type equal this screen's key are appended; messages for
      // other chats are ignored here.
      if (name.equals(DetailMessageActivity.this.name) && type == DetailMessageActivity.this.type) {
        DetailMessageActivity.this.addMessage(body, name, type, timestamp);
      }
    }
  }

  /**
   * The database is opened and closed around the single delete. The broadcast carries the same
   * type and name so receivers of "DELETE_MESSAGE", such as MainActivity's, can remove that chat;
   * finish() then leaves the now empty screen.
   */
  private void deleteMessage() {
    this.database.open();
    this.database.deleteByTypeAndName(this.type, this.name);
    this.database.close();
    Intent intent = new Intent();
    intent.putExtra("type", this.type);
    intent.putExtra("name", this.name);
    intent.setAction("DELETE_MESSAGE");
    sendBroadcast(intent);
    finish();
  }

  private void loadMessages() {
    this.database.open();
    ArrayList<ChatLabel> messages = this.database.queryByTypeAndName(this.type, this.name);
    this.database.close();
    // With more than 10 messages, a header ChatLabel(true) goes in at every index that is a
    // multiple of 10. Take 12 messages: a header at 0 makes 13 items, and another at 10 makes 14,
    // so each header is followed by up to 9 messages. With 1 to 10 messages, one header is
    // appended at the end. An empty result gets no header.
    if (messages.size() > 10) {
      // The list grows while headers are inserted, so its size is read on every pass
      int pos = 0;
      while (pos < messages.size()) {
        if (pos % 10 == 0) {
          messages.add(pos, new ChatLabel(true));
        }
        pos++;
      }
    } else if (!messages.isEmpty()) {
      messages.add(new ChatLabel(true));
    }
    this.messageAdapter.addMessages(messages);
    this.messageAdapter.notifyDataSetChanged();
    // Item count minus one is the last index, so the list opens on the newest entry.
    this.recyclerView.scrollToPosition(this.messageAdapter.getItemCount() - 1);
  }

  private void setupToolbar() {
    getSupportActionBar().setTitle(this.name);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  private void setupOpenAppButton() {
    TextView openApp = (TextView) findViewById(R.id.openApp);
    String head = openApp.getText().toString();
    // Only type 2 has the literal placeholder "aaaa" in the label replaced; other types keep the
    // label text as laid out.
    if (this.type == 2) {
      head = head.replace("aaaa", "Whatsapp");
    }
    openApp.setText(head);
    openApp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A stored value of 1 routes the tap through the notice dialog; any other value opens the
        // app directly.
        if (AppPreferences.getInstance(DetailMessageActivity.this).getShowWarning() == 1) {
          DetailMessageActivity.this.showNoticeDialog();
        } else {
          DetailMessageActivity.this.openWhatsApp();
        }
      }
    });
  }

  private void setupRecyclerView() {
    this.recyclerView = (RecyclerView) findViewById(R.id.mRecyclerview);
    this.recyclerView.setHasFixedSize(true);
    this.layoutManager = new LinearLayoutManager(this);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.messageAdapter = new MessageDetailAdapter(this, new MessageDetailAdapter.DetailCallback() {
    });
    this.recyclerView.setAdapter(this.messageAdapter);
  }

  private void openWhatsApp() {
    // getLaunchIntentForPackage returns null when the package is not installed or has no launcher
    // entry; the tap then does nothing.
    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(WhatsAppPackages.getPackageName(this.type));
    if (launchIntent != null) {
      startActivity(launchIntent);
    }
  }

  private void showDeleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.delete);
    builder.setMessage(R.string.message_delete);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        DetailMessageActivity.this.deleteMessage();
      }
    });
    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.create().show();
  }

  private void showNoticeDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.note);
    builder.setMessage(R.string.notice_message);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        DetailMessageActivity.this.openWhatsApp();
      }
    });
    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    // Storing 0 makes later taps skip the notice dialog; the app is still opened on this tap.
    builder.setNeutralButton(R.string.nevershow, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getInstance(DetailMessageActivity.this).setShowWarning(0);
        DetailMessageActivity.this.openWhatsApp();
      }
    });
    builder.create().show();
  }

  /**
   * Appends a single message and refreshes the list; unlike loadMessages, it inserts no header
   * rows.
   */
  public void addMessage(String body, String name, int type, long timestamp) {
    this.messageAdapter.addMessage(new ChatLabel(type, body, name, timestamp));
    this.messageAdapter.notifyDataSetChanged();
  }

  /**
   * The order matters. type and name must be set before setupToolbar uses the name as title and
   * loadMessages queries by the key. setupRecyclerView must run before loadMessages, which fills
   * its adapter. type defaults to 1 when the extra is absent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail);
    this.type = getIntent().getIntExtra("type", 1);
    this.name = getIntent().getStringExtra("name");
    setupToolbar();
    this.database = new MessageDao(this);
    setupRecyclerView();
    loadMessages();
    this.messageReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.message.backup.cleanWA");
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    ContextCompat.registerReceiver(this, this.messageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    setupOpenAppButton();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.detail_menu, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so each created activity unregisters its own
    // receiver once.
    unregisterReceiver(this.messageReceiver);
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
    }
    // The base class result is returned even for items handled above.
    return super.onOptionsItemSelected(item);
  }
}
