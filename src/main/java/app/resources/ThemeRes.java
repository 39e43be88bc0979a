package app.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's themes and styles used through this class; each equals its generated R value.
 */
public final class ThemeRes {
    public static final int AlertDialogDark = R.style.AlertDialogDark;
    public static final int AlertDialogLight = R.style.AlertDialogLight;
    public static final int MyTransparentDialogUpdate = R.style.MyTransparentDialogUpdate;
}
