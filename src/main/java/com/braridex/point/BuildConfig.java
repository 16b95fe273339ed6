package com.braridex.point;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
