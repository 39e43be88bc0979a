/*
 * Drives the permission step of the tutorial: construction stores a fixed ConfigPage value, binds
 * the image and authorize button from the given layout, and sends button taps to the activity's
 * notification settings. playAnimation slides the image up and then reveals the button;
 * setVisibility shows or hides the whole step.
 */
package app.tutorial.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.utils.AppPreferences;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.Recover.TutorialActivity;

public class TutorialPermissionView {
    RelativeLayout layout;
    ImageView image;
    TextView authorizeButton;
    TutorialActivity activity;

    public TutorialPermissionView(RelativeLayout layout, TutorialActivity activity) {
        // Runs on every construction, so building this step overwrites any stored ConfigPage with
        // this value.
        AppPreferences.getInstance(activity).setConfigPage("1:1:1:1:1");
        this.layout = layout;
        this.activity = activity;
        this.image = layout.findViewById(R.id.image);
        this.authorizeButton = layout.findViewById(R.id.giveAuthorization);
        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openNotificationSettings();
            }
        });
    }

    public void playAnimation() {
        Animation moveUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        image.startAnimation(moveUpAnimation);
        // The listener is attached just after starting, but the animation only advances as the
        // image is drawn, so the end callback still arrives.
        moveUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button becomes visible only after the image finishes sliding, then slides up
                // with a freshly loaded animation of its own.
                authorizeButton.setVisibility(View.VISIBLE);
                authorizeButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
