package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringRes;
import app.resources.ThemeRes;

/**
 * Custom dialog for prompting users to rate the application.
 * 
 * Features:
 * - Customizable title, message, and buttons
 * - Theme support (light/dark)
 * - Icon support
 * - Three button options (positive, negative, neutral)
 * 
 * Uses Builder pattern for flexible configuration.
 */
public class RateAppDialog {

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    /**
     * Creates a new RateAppDialog with the specified configuration.
     * 
     * @param builder RateAppDialog.Builder with dialog settings
     */
    public RateAppDialog(Builder builder) {
        // Set theme based on configuration
        if (builder.themeMode == ThemeRes.AlertDialogDark) {
            // Any themeMode other than the dark theme id, including the default -1, gets the light
            // theme.
            this.dialogBuilder = new AlertDialog.Builder(builder.context, ThemeRes.AlertDialogDark);
        } else {
            this.dialogBuilder = new AlertDialog.Builder(builder.context, ThemeRes.AlertDialogLight);
        }

        // Configure buttons if provided
        if (builder.positiveButtonText != null && !builder.positiveButtonText.isEmpty()) {
            // A button is added only when its text is non-null and non-empty; a listener given
            // with null or empty text is dropped along with the button.
            dialogBuilder.setPositiveButton(builder.positiveButtonText, builder.positiveListener);
        }
        if (builder.negativeButtonText != null && !builder.negativeButtonText.isEmpty()) {
            dialogBuilder.setNegativeButton(builder.negativeButtonText, builder.negativeListener);
        }
        if (builder.neutralButtonText != null && !builder.neutralButtonText.isEmpty()) {
            dialogBuilder.setNeutralButton(builder.neutralButtonText, builder.neutralListener);
        }
        
        // Set icon if provided
        if (builder.iconRes != -1) {
            // -1 means no icon. Any other value, including 0, is passed on as a resource id.
            dialogBuilder.setIcon(builder.iconRes);
        }
        
        // Set title
        if (builder.title != null && !builder.title.isEmpty()) {
            // A null or empty title falls back to the StringRes.rate_this_app resource.
            dialogBuilder.setTitle(builder.title);
        } else {
            dialogBuilder.setTitle(StringRes.rate_this_app);
        }

        // Set message
        if (builder.message != null && !builder.message.isEmpty()) {
            // A null or empty message falls back to the StringRes.rate_me resource.
            dialogBuilder.setMessage(builder.message);
        } else {
            dialogBuilder.setMessage(StringRes.rate_me);
        }
        
        // The dialog is created once, here. Builder changes made after build() do not reach this
        // instance, and show() always reuses the same dialog.
        this.dialog = dialogBuilder.create();
    }

    /**
     * Display the dialog to the user.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Builder class for constructing RateAppDialog instances.
     */
    public static class Builder {
        /** Application context */
        private Context context;
        
        /** Icon resource ID (-1 = no icon) */
        private int iconRes = -1;
        
        /** Theme mode */
        private int themeMode = -1;
        
        /** Dialog title text */
        private String title;
        
        /** Dialog message text */
        private String message;
        
        /** Positive action button text */
        private String positiveButtonText;
        
        /** Negative action button text */
        private String negativeButtonText;
        
        /** Neutral action button text */
        private String neutralButtonText;
        
        /** Positive button click listener */
        private DialogInterface.OnClickListener positiveListener;
        
        /** Negative button click listener */
        private DialogInterface.OnClickListener negativeListener;
        
        /** Neutral button click listener */
        private DialogInterface.OnClickListener neutralListener;

        /**
         * Creates a new Builder instance.
         * 
         * @param context Application context
         */
        public Builder(Context context) {
            // No setter in this Builder changes themeMode, so it stays -1 and every dialog built
            // here uses the light theme.
            this.context = context;
        }

        /**
         * Build the RateAppDialog with configured settings.
         * 
         * @return RateAppDialog instance
         */
        public RateAppDialog build() {
            // Each call creates a new dialog from the builder's current state, so one builder can
            // be reused and changed between builds.
            return new RateAppDialog(this);
        }

        /**
         * Set the dialog icon.
         * 
         * @param icon Icon resource ID
         * @return Builder instance for chaining
         */
        public Builder setIcon(int icon) {
            this.iconRes = icon;
            return this;
        }

        /**
         * Set the dialog message.
         * 
         * @param message Message text
         * @return Builder instance for chaining
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the negative button.
         * 
         * @param text Button text
         * @param listener Click listener
         * @return Builder instance for chaining
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // Text and listener are replaced together. A second call overwrites both values from
            // the first.
            this.negativeButtonText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the neutral button.
         * 
         * @param text Button text
         * @param listener Click listener
         * @return Builder instance for chaining
         */
        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Set the positive button.
         * 
         * @param text Button text
         * @param listener Click listener
         * @return Builder instance for chaining
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the dialog title.
         * 
         * @param title Title text
         * @return Builder instance for chaining
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
