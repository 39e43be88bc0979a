package com.zenvevia.ui.widget.medium.nativead.google;

import com.zenvevia.ui.widget.medium.nativead.common.AdViewConfig;

/**
 * The look an AdMob ad view takes from its slot's configuration.
 */
public class AdStyle {
    private final AdViewConfig config;

    private AdStyle(AdViewConfig config) {
        this.config = config;
    }

    /**
     * Only the built-in layouts (no custom layout id) are recoloured.
     */
    public boolean isRestyled() {
        return config.getLayoutId() == -1;
    }

    public static class AdStyleBuilder {
        private AdViewConfig config;

        public AdStyleBuilder withConfig(AdViewConfig config) {
            this.config = config;
            return this;
        }

        public AdStyle build() {
            return new AdStyle(config);
        }
    }
}
