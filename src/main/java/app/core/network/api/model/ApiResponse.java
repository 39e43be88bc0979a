package app.core.network.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer: one encrypted payload, decrypted by UrlSafeCipher.
 */
public class ApiResponse {
    @SerializedName("payload")
    private String payload;

    public String getPayload() {
        return payload;
    }
}
