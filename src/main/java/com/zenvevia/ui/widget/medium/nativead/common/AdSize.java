package com.zenvevia.ui.widget.medium.nativead.common;

/**
 * Medium shows the media view and body; Banner is the small one-line form.
 */
public enum AdSize {
    Medium, Banner
}
