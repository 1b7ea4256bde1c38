package com.ralnebex.itdb;

/** 自动生成的帮助类，用于描述应用程序打包。 */
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
