package com.evnelia.color.pixel.digit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hate.game.mi";
  public static final String BUILD_TYPE = "miad";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 1100;
  public static final String VERSION_NAME = "1.1.0.0";
  public static final boolean HW_AD = false;
  public static final boolean MI_AD = true;
  public static final boolean OPPO_AD = false;
  public static final boolean TT_AD = false;
  public static final boolean VIVO_AD = false;
  public static final boolean M4399_AD = false;
  public static final boolean M233_AD = false;
}
