package com.zenvevia.ui.widget.medium.nativead.common;

/**
 * Text colours for a light or dark background; stored as 0 (Light) and 1 (Dark).
 */
public enum AdTheme {
    Light, Dark;

    /**
     * 1 is Dark; any other value is Light.
     */
    public static AdTheme fromValue(int value) {
        return value == 1 ? Dark : Light;
    }
}
