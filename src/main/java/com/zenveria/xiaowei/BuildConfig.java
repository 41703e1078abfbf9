package com.zenveria.xiaowei;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
