package com.obdelor.etools;

public final class BuildConfig {
    public final static String APPLICATION_ID = "com.obdelor.etools";
    public final static String BUILD_TYPE = "release";
    public final static boolean DEBUG = false;
    public final static int VERSION_CODE = 152;
    public final static String VERSION_NAME = "2.4.4";
}
