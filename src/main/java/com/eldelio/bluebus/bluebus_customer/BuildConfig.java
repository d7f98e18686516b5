package com.eldelio.bluebus.bluebus_customer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eg.com.bluebus.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.0.28";
  public static final String BASEURL = "https://api.coach-app.example/graphql/";
  public static final String FAWRY_SDK_MERCHANT_ID = "YOUR_FAWRY_MERCHANT_ID";
  public static final String FAWRY_SDK_URL = "https://atfawry.com";
  public static final String SHAREIMAGEURL = "https://coach-app.example/ticket/";
  public static final String TERMSANDCONDITIONSURL = "https://coach-app.example/terms-and-conditions";
}
