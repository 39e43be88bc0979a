package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.core.data.config.AppInfoConfig;
import app.core.AdPicker;
import app.core.Navigator;
import app.core.PrefsStore;
import app.utils.CommonUtils;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.resources.ThemeRes;

/**
 * Singleton dialog fragment for displaying app update prompts.
 * 
 * Handles both optional and mandatory updates based on app configuration.
 * Shows different messages for suggested vs forced updates.
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    /** Singleton instance */
    private static UpdateDialogFragment instance;
    
    /** Button to trigger update/store navigation */
    private Button updateButton;
    
    /** Title text view */
    private TextView titleView;
    
    /** Message text view */
    private TextView messageView;
    
    /** Top banner image */
    private ImageView topImageView;
    
    /** App configuration */
    private AppInfoConfig appInfo;
    
    /** SharedPreferences store */
    private PrefsStore prefs;

    /**
     * Gets the singleton instance of the dialog.
     * 
     * @return UpdateDialogFragment instance
     */
    public static UpdateDialogFragment getInstance() {
        // The fragment is created on the first call, and later calls return that same fragment
        // until clearInstance() drops the static reference.
        if (instance == null) {
            instance = new UpdateDialogFragment();
        }
        return instance;
    }

    /**
     * Create the dialog view.
     * 
     * @param savedInstanceState Saved instance state
     * @return Dialog instance
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialog_update, null);
        
        // Load preferences and config
        this.prefs = PrefsStore.getInstance(getContext());
        // The config is read again each time the dialog is created, so the latest stored update
        // settings apply.
        this.appInfo = this.prefs.getAppInfoConfig();
        
        // Initialize views
        this.titleView = (TextView) view.findViewById(IdRes.myTextViewTitle);
        this.messageView = (TextView) view.findViewById(IdRes.myTextViewMsg);
        this.updateButton = (Button) view.findViewById(IdRes.myButtonUpdate);
        view.findViewById(IdRes.myImageButtonClose).setOnClickListener(this);
        this.topImageView = (ImageView) view.findViewById(IdRes.myImageViewTop);
        this.updateButton.setOnClickListener(this);
        
        // Select random button background
        int buttonStyle = AdPicker.randomInRange(1, 3);
        
        // Set top image
        if (this.topImageView != null) {
            // Only variant 1 top images are used here, with style 1 to 3, for example
            // bg_top_dialog_1_2.
            String drawableName = String.format("bg_top_dialog_1_%d", buttonStyle);
            this.topImageView.setImageResource(
                    getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName()));
        }
        
        // Set button background
        String buttonDrawableName = "button_selector_round_positive_" + buttonStyle;
        // The button uses the same style number as the top image so the two match.
        this.updateButton.setBackgroundResource(
                getResources().getIdentifier(buttonDrawableName, "drawable", getContext().getPackageName()));
        
        // Set title
        this.titleView.setText(getString(StringRes.new_version));
        
        // Set message based on update type
        if (appInfo.getUpdateType() == 0) {
            // Optional update
            this.messageView.setText(getString(StringRes.suggest_update));
        } else {
            // Mandatory update
            this.messageView.setText(getString(StringRes.force_update));
        }
        
        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeRes.MyTransparentDialogUpdate);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Clear the singleton instance.
     * Call this when dialog is no longer needed.
     */
    public void clearInstance() {
        if (instance != null) {
            // The field is static, so calling this on any instance clears the shared reference.
            instance = null;
        }
    }

    /**
     * Handle click events.
     * 
     * @param v Clicked view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.myImageButtonClose) {
            // Update type 0 is optional. Any other value is treated as mandatory, both for the
            // message shown and for the button behaviour.
            if (appInfo.getUpdateType() == 0) {
                // Optional update - just close
                dismiss();
            } else {
                // Mandatory update - close app
                getActivity().finish();
                // Finishing the activity and then calling System.exit(0) ends the process, so a
                // mandatory update cannot be dismissed with the close button.
                System.exit(0);
            }
        } else if (v.getId() == IdRes.myButtonUpdate) {
            // A configured update URL takes priority. A null or empty URL falls back to the store
            // page for this app's own package.
            if (appInfo.getUpdateUrl() != null && !appInfo.getUpdateUrl().isEmpty()) {
                // Use configured update URL
                Navigator.openUrl(getContext(), appInfo.getUpdateUrl());
            } else {
                // Open the store page for this package
                CommonUtils.openPlayStore(getActivity(), getActivity().getPackageName());
            }
            
            // Close or exit based on update type
            if (appInfo.getUpdateType() == 0) {
                // Optional updates only dismiss after opening the link. Mandatory ones end the app
                // even if the user comes back.
                dismiss();
            } else {
                getActivity().finish();
                System.exit(0);
            }
        }
    }

    /**
     * Handle configuration changes (rotation).
     * 
     * @param newConfig New configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE 
                || orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragmentTransaction.setReorderingAllowed(false);
                }
                fragmentTransaction.detach(this);
                fragmentTransaction.attach(this);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
