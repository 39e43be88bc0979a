package com.zenvevia.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cached own ads, as PrefsStore holds them (TOOP_MAX): {"ads": [DudeModel, ...]}.
 */
public class AdsPayload {
    @SerializedName("ads")
    private List<DudeModel> ads;

    public List<DudeModel> getAds() {
        return ads;
    }
}
