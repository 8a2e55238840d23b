package com.prinera.yovoplugin;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.prinera.yovoplugin";
  public static final boolean DEBUG = false;
  public static final int _HTTP_CONNECT_TIMEOUT = 4181;
  public static final int _HTTP_READ_TIMEOUT = 6100;
  public static final Long _MIN_REQUEST_PERIOD_ADUTIN = 144000L;
  public static final Long _TIMER_TO_NEXT_LOAD_SCENARIO = 13L;
  public static final Long _TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL = 8L;
  public static final String _SDK_VERSION_FULL = "5.4.7";
  public static final String _URL_CRASH_REPORT = "https://cr.adplatform.example/";
  public static final String _URL_EVENT = "https://event.adplatform.example/";
  public static final String _URL_EXCHANGE = "https://exch.adplatform.example/";
  public static final String _URL_QURATOR = "https://q5.adplatform.example/";
  public static final String _URL_SESSION = "https://session.adplatform.example/";
  public static final String _URL_YOVO_ADS = "https://ads.adplatform.example/";
  public static final String BUILD_TYPE = "release";
}
