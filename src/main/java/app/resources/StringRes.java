package app.resources;

import com.message.backup.cleanWA.R;

/**
 * The app's strings used through this class; each equals its generated R value.
 */
public final class StringRes {
    public static final int check_network_connection = R.string.check_network_connection;
    public static final int empty_list = R.string.empty_list;
    public static final int force_update = R.string.force_update;
    public static final int msg_loading = R.string.msg_loading;
    public static final int new_version = R.string.new_version;
    public static final int rate_me = R.string.rate_me;
    public static final int rate_this_app = R.string.rate_this_app;
    public static final int suggest_update = R.string.suggest_update;
}
