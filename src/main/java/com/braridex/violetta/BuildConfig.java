package com.braridex.violetta;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.braridex.violetta";
    public static final String BUILD_TYPE = "debug";
}
