package app.ads.core.data.config.dura;

/**
 * Stored and restored whole by PrefsStore as JSON; this code reads none of its values.
 */
public class DuduDuraConfig {
}
