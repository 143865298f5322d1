package com.wt.wtApp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
