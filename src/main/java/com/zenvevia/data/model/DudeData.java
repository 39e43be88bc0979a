package com.zenvevia.data.model;

/**
 * The cached own ads as DudeLoader hands them to the own-ad views.
 */
public class DudeData extends AdsPayload {

    public java.util.List<DudeModel> getDudes() {
        return getAds();
    }
}
