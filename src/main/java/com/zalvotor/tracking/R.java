package com.zalvotor.tracking;

public final class R {
  private R() {
  }
}
