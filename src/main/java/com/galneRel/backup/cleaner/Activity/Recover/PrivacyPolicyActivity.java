/*
 * Shows the bundled asset page policy.html in a WebView under a "Privacy Policy" title.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.message.backup.cleanWA.R;

public class PrivacyPolicyActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_policy);
    ((WebView) findViewById(R.id.webView)).loadUrl("file:///android_asset/policy.html");
    getSupportActionBar().setTitle("Privacy Policy");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar up arrow behaves like back; other items go only to the base class.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
