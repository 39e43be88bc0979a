/*
 * Home screen that links to the message backup list, the cleaner, settings and the privacy policy.
 * The backup, cleaner and settings links each show an interstitial first. The cleaner also needs
 * external storage read and write permission: checkPermissions either passes or starts a request,
 * and onRequestPermissionsResult either asks again or points the user to the app's system
 * settings. A native ad view and a placeholder image swap visibility by ad load result, and ads
 * reload on every resume. Back opens an exit dialog that is built once in onCreate.
 */
package com.galneRel.backup.cleaner.Activity.Recover;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.callback.AdLoadListener;
import app.callback.ValueCallback;
import app.dialog.RateAppDialog;
import app.core.Navigator;
import app.utils.CommonUtils;

import com.zenvevia.ui.widget.medium.NativeAdsLayout;
import com.google.android.material.snackbar.Snackbar;
import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.Cleaner.CleanerMainActivity;
import com.galneRel.backup.cleaner.service.OnClearFromRecentService;

public class HomeActivty extends BaseActivity {

  /**
   * One array serves both the permission checks and every request, always sent with request code
   * 10101.
   */
  private static String[] PERMISSIONS = new String[]{
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.READ_EXTERNAL_STORAGE"
  };
  private LinearLayout layout;
  NativeAdsLayout adsLayout;
  ImageView placeholderImage;
  private RateAppDialog exitDialog;

  private void openAppSettings() {
    // The "package:" URI with this app's own package name opens its page in the system app details
    // settings.
    Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
    startActivity(settings);
  }

  private void buildExitDialog() {
    RateAppDialog.Builder builder = new RateAppDialog.Builder(this);
    builder.setTitle(getString(R.string.exit_app));
    builder.setMessage(getString(R.string.rate_me));
    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        HomeActivty.this.finish();
      }
    });
    builder.setNeutralButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        CommonUtils.openPlayStore(HomeActivty.this, HomeActivty.this.getPackageName());
        HomeActivty.this.finish();
      }
    });
    builder.setIcon(R.drawable.ic_exit);
    // onBackPressed relies on this field, so buildExitDialog must have run in onCreate before back
    // can be pressed.
    this.exitDialog = builder.build();
  }

  /**
   * Returns true when Navigator reports the permissions held. Otherwise it starts a request and
   * returns false, so the cleaner does not open on this tap; the user taps again after granting.
   */
  private boolean checkPermissions() {
    if (Navigator.hasPermissions(this, PERMISSIONS)) {
      return true;
    }
    requestPermissions();
    return false;
  }

  private void requestPermissions() {
    // When Navigator allows a direct request, the system prompt appears at once; otherwise an
    // indefinite snackbar waits for OK before asking.
    if (Navigator.canRequestDirectly(this, PERMISSIONS)) {
      androidx.core.app.ActivityCompat.requestPermissions(this, PERMISSIONS, 10101);
      return;
    }
    // The bar stays until its action is tapped.
    Snackbar snackbar = Snackbar.make(this.layout, getString(R.string.grant_message), Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction("OK", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        androidx.core.app.ActivityCompat.requestPermissions(HomeActivty.this, HomeActivty.PERMISSIONS, 10101);
      }
    });
    snackbar.show();
  }

  public void OnClickBackUp(View view) {
    // The next screen is started from the callback, whatever boolean it receives; navigation waits
    // for showInterstitial to call back.
    adManager.showInterstitial(new ValueCallback() {
      @Override
      public void onValueChanged(boolean val) {
        startActivity(new Intent(HomeActivty.this, MainActivity.class));
      }
    });
  }

  public void OnClickCleaner(View view) {
    if (checkPermissions()) {
      adManager.showInterstitial(new ValueCallback() {
        @Override
        public void onValueChanged(boolean val) {
          startActivity(new Intent(HomeActivty.this, CleanerMainActivity.class));
        }
      });
    }
  }

  public void OnClickPolicy(View view) {
    Intent privacyPolicyActivity = new Intent(this, PrivacyPolicyActivity.class);
    startActivity(privacyPolicyActivity);
  }

  public void OnClickSetting(View view) {
    adManager.showInterstitial(new ValueCallback() {
      @Override
      public void onValueChanged(boolean val) {
        startActivity(new Intent(HomeActivty.this, SettingActivity.class));
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back never finishes directly; only the exit and rate buttons of the dialog call finish().
    this.exitDialog.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // layout is assigned before anything can show a snackbar on it. The ad listener is set here,
    // before onResume calls loadAds.
    startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    setContentView(R.layout.activity_home);
    this.layout = (LinearLayout) findViewById(R.id.mLayout);
    initViews();
    this.adsLayout = (NativeAdsLayout) findViewById(R.id.myNativeAdsLayout);
    this.placeholderImage = (ImageView) findViewById(R.id.image);
    this.adsLayout.setOnLoadedResponse(new AdLoadListener() {
      @Override
      public void onFailed() {
        HomeActivty.this.adsLayout.setVisibility(View.GONE);
        HomeActivty.this.placeholderImage.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess() {
        HomeActivty.this.adsLayout.setVisibility(View.VISIBLE);
        HomeActivty.this.placeholderImage.setVisibility(View.GONE);
      }
    });
    buildExitDialog();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (!Navigator.canRequestDirectly(this, PERMISSIONS)) {
      Snackbar snackbar = Snackbar.make(this.layout, getString(R.string.grant_message), Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction("OK", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          androidx.core.app.ActivityCompat.requestPermissions(HomeActivty.this, HomeActivty.PERMISSIONS, 10101);
        }
      });
      snackbar.show();
    } else if (!Navigator.hasPermissions(this, PERMISSIONS)) {
      Snackbar snackbar = Snackbar.make(this.layout, R.string.permissions_denied, Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction("OK", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HomeActivty.this.openAppSettings();
        }
      });
      snackbar.show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first after onCreate, so the ad or the placeholder is
    // refreshed each time the screen returns.
    this.adsLayout.loadAds();
  }
}
