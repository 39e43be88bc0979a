package com.zenvevia.ui.widget.medium.ads.base;

/**
 * Whether an ad slot sits on an exit screen (Exit) or a normal one.
 */
public enum ExitType {
    Normal, Exit
}
