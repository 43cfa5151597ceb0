package com.obvonix.geometrydodge;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
