package com.zenvevia.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One own ad. Links may hold the {SOURCE} and {ADS_TYPE} placeholders. Parcelable so that dialogs
 * and fragments can carry it in their arguments.
 */
public class DudeModel implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("body")
    private String body;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("link")
    private String link;
    @SerializedName("click_url")
    private String clickUrl;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("action_text")
    private String actionText;
    @SerializedName("call_to_action")
    private String callToAction;
    @SerializedName("rating")
    private float rating;

    public DudeModel() {
    }

    protected DudeModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        body = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        clickUrl = in.readString();
        buttonText = in.readString();
        actionText = in.readString();
        callToAction = in.readString();
        rating = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(body);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeString(clickUrl);
        dest.writeString(buttonText);
        dest.writeString(actionText);
        dest.writeString(callToAction);
        dest.writeFloat(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DudeModel> CREATOR = new Creator<DudeModel>() {
        @Override
        public DudeModel createFromParcel(Parcel in) {
            return new DudeModel(in);
        }

        @Override
        public DudeModel[] newArray(int size) {
            return new DudeModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return body;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionText() {
        return actionText;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public float getRating() {
        return rating;
    }
}
