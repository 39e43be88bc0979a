package app.ads.core.data.config.among;

/**
 * Stored and restored whole by PrefsStore as JSON; this code reads none of its values.
 */
public class DudeAmongConfig {
}
