package com.tencent.tmgp.ddz;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
