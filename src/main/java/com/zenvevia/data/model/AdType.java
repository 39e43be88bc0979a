package com.zenvevia.data.model;

/**
 * The ad sources AdPicker orders. PrefsStore builds keys from name(), so renaming a constant
 * loses its stored counts.
 */
public enum AdType {
    TYPE_EMPTY, TYPE_OWNER, TYPE_FB, TYPE_GG, TYPE_UNITY, TYPE_MOPUB
}
