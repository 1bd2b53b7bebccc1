package com.chat.base.glide;

/** The kind of media a picker offers, with the MIME type it asks the system's content picker for. */
public enum ChooseMimeType {
    img("image/*");

    public final String mimeType;

    ChooseMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
