package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureMimeType: the kind of media to pick. */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
