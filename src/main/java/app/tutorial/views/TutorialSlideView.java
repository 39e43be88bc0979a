/*
 * Drives one slide of the tutorial: it binds an icon, a message and a next button from the given
 * layout, and a tap on the button asks the activity to show step three. playAnimation slides the
 * icon and message up together and reveals the button afterwards; setVisibility shows or hides the
 * whole slide.
 */
package app.tutorial.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.Recover.TutorialActivity;

public class TutorialSlideView {


    RelativeLayout layout;
    TextView message, nextButton;
    ImageView icon;
    TutorialActivity activity;

    public TutorialSlideView(RelativeLayout layout, TutorialActivity activity) {
        this.layout = layout;
        this.activity = activity;
        this.icon = layout.findViewById(R.id.icon);
        this.message = layout.findViewById(R.id.message1);
        this.nextButton = layout.findViewById(R.id.next1);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showStepThree();
            }
        });
    }

    public void playAnimation() {
        Animation moveUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        // One Animation instance drives both the icon and the message, so they move in step and
        // share the listener set below.
        icon.startAnimation(moveUpAnimation);
        message.startAnimation(moveUpAnimation);
        moveUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next button stays out of reach until the slide-in ends, then enters with a
                // newly loaded animation rather than the finished one.
                nextButton.setVisibility(View.VISIBLE);
                nextButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up));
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
