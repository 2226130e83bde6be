package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor";
    public static final String BUILD_TYPE = "release";
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor.stickercontentprovider";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "112";
    public static final int VERSION_CODE = 112;
}
