package com.braridex.point;

public final class BuildConfig {
}
