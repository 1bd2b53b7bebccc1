package com.google.android.gms.cast.framework.media;

/** Stand-in for the cast framework's image hints (play-services-cast-framework is not served): the kind and size of an image to load. */
public class ImageHints {
    private final int widthInPixels;
    private final int heightInPixels;

    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        this.widthInPixels = widthInPixels;
        this.heightInPixels = heightInPixels;
    }

    public int getWidthInPixels() {
        return widthInPixels;
    }

    public int getHeightInPixels() {
        return heightInPixels;
    }
}
