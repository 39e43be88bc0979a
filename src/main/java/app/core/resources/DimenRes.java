package app.core.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's dimensions used through this class; each equals its generated R value.
 */
public final class DimenRes {
    public static final int grid_more_width = R.dimen.grid_more_width;
}
