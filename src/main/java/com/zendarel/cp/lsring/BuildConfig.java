package com.zendarel.cp.lsring;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
