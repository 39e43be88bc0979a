/*
 * Shows short centered toasts through one Toast object made with the first context passed to
 * getInstance; showMessage swaps its text, so repeated calls reuse that same toast.
 */
package app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;
    private static ToastHelper instance;

    public ToastHelper(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void showMessage(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
