package com.elrizo.antennatool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrizo.antennatool";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "free";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "2.2 Free";
    public static final String DEV_ID = "YOUR_DEV_ID";
    public static final boolean IS_PAID = false;
}
