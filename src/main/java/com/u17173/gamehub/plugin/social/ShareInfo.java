/*
 * Carries the content of one share: text, title, links, image (as URL, file path or Bitmap), music
 * URL, web page URL and a tag. Callers fill a Builder through chained setters, then call build(),
 * which copies every Builder field into a new ShareInfo. Nothing is validated, so any field left
 * unset stays null.
 */
package com.u17173.gamehub.plugin.social;

import android.graphics.Bitmap;

public class ShareInfo {
    /**
     * The fields are public and not final, so code holding a ShareInfo can change them after
     * build(); the getters only read them.
     */
    public String text;
    public String title;
    public String titleUrl;
    public String summary;
    public String imageUrl;
    public String imagePath;
    /**
     * Plain reference assignment is used throughout, so the built ShareInfo and its Builder point
     * at the same Bitmap object.
     */
    public Bitmap imageData;
    public String musicUrl;
    public String webPageUrl;
    public String tag;

    /**
     * Being private, this constructor is reached only through Builder.build().
     */
    private ShareInfo(Builder builder) {
        this.text = builder.text;
        this.title = builder.title;
        this.titleUrl = builder.titleUrl;
        this.summary = builder.summary;
        this.imageUrl = builder.imageUrl;
        this.imagePath = builder.imagePath;
        this.imageData = builder.imageData;
        this.musicUrl = builder.musicUrl;
        this.webPageUrl = builder.webPageUrl;
        this.tag = builder.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleUrl() {
        return this.titleUrl;
    }

    public String getText() {
        return this.text;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Bitmap getImageData() {
        return this.imageData;
    }

    public String getMusicUrl() {
        return this.musicUrl;
    }

    public String getWebPageUrl() {
        return this.webPageUrl;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Each setter stores its argument and returns this, so calls chain: new
     * Builder().title("a").text("b").build() gives title "a", text "b" and null for the other
     * eight fields.
     */
    public static final class Builder {
        public String text;
        public String title;
        public String titleUrl;
        public String summary;
        public String imageUrl;
        public String imagePath;
        public Bitmap imageData;
        public String musicUrl;
        public String webPageUrl;
        public String tag;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder imageData(Bitmap imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder musicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        public Builder webPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call makes a new ShareInfo from the Builder's current values, so setters called
         * afterwards do not alter instances already built.
         */
        public ShareInfo build() {
            return new ShareInfo(this);
        }
    }
}
