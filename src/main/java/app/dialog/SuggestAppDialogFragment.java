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

import app.ads.core.common.AdsConstants;
import app.core.AdPicker;
import app.core.Navigator;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.ThemeRes;

import com.zenvevia.data.model.DudeModel;
import com.squareup.picasso.Picasso;

/**
 * Dialog fragment for suggesting/recommending apps to users.
 * 
 * Features:
 * - Randomly selected layout variant
 * - App information display (title, description, icon)
 * - Configurable top image
 * - Orientation change handling
 * 
 * Uses AdPicker for random layout selection.
 */
public class SuggestAppDialogFragment extends DialogFragment implements View.OnClickListener {

    /** Action button to open the app link */
    private Button actionButton;
    
    /** Title text view */
    private TextView titleView;
    
    /** Description text view */
    private TextView descriptionView;
    
    /** App icon image view */
    private ImageView iconView;
    
    /** Top banner image view */
    private ImageView topImageView;
    
    /** App data to display */
    private DudeModel dudeModel = null;
    
    /** Whether to use force mode (link used as is, icon hidden) */
    private boolean forceMode = false;
    
    /** Selected layout variant (1-2) */
    private int layoutVariant = 1;

    /**
     * Creates a new SuggestAppDialogFragment instance.
     * 
     * @param dudeModel App data to display
     * @param forceMode Whether to use force mode (link used without placeholder replacement)
     * @return New SuggestAppDialogFragment instance
     */
    public static SuggestAppDialogFragment newInstance(DudeModel dudeModel, boolean forceMode) {
        // The arguments are kept in a Bundle rather than in fields because the framework recreates
        // fragments through the no-argument constructor. Only the Bundle is carried over.
        SuggestAppDialogFragment instance = new SuggestAppDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_Data", dudeModel);
        bundle.putBoolean("KEY_FORCE", forceMode);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Open the link of the given app data.
     * 
     * @param dudeModel App data containing link information
     */
    private void openStoreLink(DudeModel dudeModel) {
        String link;
        // In force mode the link is used verbatim. Otherwise every {SOURCE} becomes "1" and every
        // {ADS_TYPE} becomes AdsConstants.adsType. For example, "x?s={SOURCE}&t={ADS_TYPE}"
        // becomes "x?s=1&t=" followed by the ads type.
        if (this.forceMode) {
            link = dudeModel.getLink();
        } else {
            // Replace source and ads type parameters
            link = dudeModel.getLink().replace("{SOURCE}", "1")
                    .replace("{ADS_TYPE}", AdsConstants.adsType);
        }
        Navigator.openUrl(getActivity(), link);
    }

    /**
     * Create the dialog view.
     * 
     * @param savedInstanceState Saved instance state
     * @return Dialog instance
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get random layout variant
        this.layoutVariant = AdPicker.randomInRange(1, 2);
        // randomInRange is inclusive, so the variant is 1 or 2. Layouts dialog_suggest_app_1 and
        // dialog_suggest_app_2 are found by name, and getIdentifier returns 0 when a name does not
        // exist.
        String layoutName = "dialog_suggest_app_" + this.layoutVariant;
        
        // Load layout
        View view = LayoutInflater.from(getActivity())
                .inflate(getResources().getIdentifier(layoutName, "layout", getContext().getPackageName()), null);
        
        // Initialize views
        this.actionButton = (Button) view.findViewById(IdRes.myButtonAction);
        this.titleView = (TextView) view.findViewById(IdRes.myTextViewTitle);
        this.descriptionView = (TextView) view.findViewById(IdRes.myTextViewDes);
        this.iconView = (ImageView) view.findViewById(IdRes.myImageViewIcon);
        // Only the top image is treated as optional and null-checked below. The other views are
        // used directly, so every layout variant must contain them.
        this.topImageView = (ImageView) view.findViewById(IdRes.myImageViewTop);
        
        // Select random button background
        int buttonStyle = AdPicker.randomInRange(1, 3);
        
        // Set top image
        if (this.topImageView != null) {
            // For variant 2 and style 3 the name is bg_top_dialog_2_3. Every variant/style pair,
            // six in all, needs a matching drawable.
            String drawableName = String.format("bg_top_dialog_%d_%d", this.layoutVariant, buttonStyle);
            this.topImageView.setImageResource(
                    getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName()));
        }
        
        // Set click listeners
        view.findViewById(IdRes.myImageButtonClose).setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        
        // Set button background
        String buttonDrawableName = "button_selector_round_positive_" + buttonStyle;
        // The button uses the same buttonStyle as the top image, button_selector_round_positive_1
        // to _3, so the two stay matched.
        this.actionButton.setBackgroundResource(
                getResources().getIdentifier(buttonDrawableName, "drawable", getContext().getPackageName()));
        
        // Get app data
        Bundle args = getArguments();
        // Arguments are read after the views are built. forceMode must still be set before the
        // icon branch below and before openStoreLink runs.
        this.dudeModel = (DudeModel) args.getParcelable("key_Data");
        this.forceMode = args.getBoolean("KEY_FORCE");
        
        // Close if no app data
        if (this.dudeModel == null) {
            dismiss();
        }
        
        // Set app data
        this.titleView.setText(this.dudeModel.getTitle());
        this.descriptionView.setText(this.dudeModel.getDescription());
        this.actionButton.setText(this.dudeModel.getButtonText());
        
        // Load app icon
        if (this.forceMode) {
            // Force mode hides the icon entirely, so no image is loaded.
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            // A null or empty URL loads the placeholder directly. Otherwise the placeholder shows
            // while loading and again if loading fails.
            if (this.dudeModel.getIconUrl() == null || this.dudeModel.getIconUrl().equals("")) {
                Picasso.get().load(DrawableRes.ic_placeholding).into(this.iconView);
            } else {
                Picasso.get()
                        .load(this.dudeModel.getIconUrl())
                        .placeholder(DrawableRes.ic_placeholding)
                        .error(DrawableRes.ic_placeholding)
                        .into(this.iconView);
            }
        }
        
        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeRes.MyTransparentDialogUpdate);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Handle click events.
     * 
     * @param v Clicked view
     */
    @Override
    public void onClick(View v) {
        // The action button opens the link first and then dismisses. The close button only
        // dismisses.
        if (v.getId() == IdRes.myButtonAction) {
            openStoreLink(this.dudeModel);
            dismiss(); // Close dialog
        } else if (v.getId() == IdRes.myImageButtonClose) {
            dismiss(); // Close dialog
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
        // Only landscape and portrait changes are handled here; other orientation values are
        // ignored.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE 
                || orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // This step runs only on API level 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragmentTransaction.setReorderingAllowed(false);
                }
                fragmentTransaction.detach(this);
                fragmentTransaction.attach(this);
                fragmentTransaction.commit();
            } catch (Exception e) {
                // Any exception from the transaction is printed and swallowed, so a failure leaves
                // the current dialog as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when dialog is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
