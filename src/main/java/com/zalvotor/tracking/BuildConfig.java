package com.zalvotor.tracking;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalvotor.tracking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LOG_TAG = "zalvotor";
  public static final String PREFERENCES_NAME = "com.zalvotor.tracking";
  public static final String USER_CONSENT_KEY = "userConsent";

  public static final String DISABLED_KEY = "disabled";

  /**
   * Pfad zum Tracking-Service
   */
  public static final String TRACKING_PATH = "/api/tracking/v5/events";

  /**
   * Zeit, nach welcher ein Paket aus Events zum Senden vorbereitet wird.
   */
  public static final Integer DEFAULT_TIME_INTERVAL = 60;

  /**
   * Version des aktuellen Event-Objektes.
   */
  public static final Integer EVENT_VERSION = 1;

  /**
   * Maximale Anzahl der Versuche, ein Paket mit Daten zu senden.
   */
  public static final Integer MAX_ATTEMPTS = 12;

  /**
   * Maximale Anzahl der Pakete, welche gleichzeitig gesendet werden können.
   */
  public static final Integer MAX_CHUNK_COUNT = 100;

  /**
   * Maximale Anzahl der Events in einem Paket.
   */
  public static final Integer MAX_CHUNK_LINES = 100;

  /**
   * Maximale Anzahl der Sekunden, welche zwischen zwei Versuchen des Versands vergehen.
   */
  public static final Integer MAX_ERROR_DELAY = 360;

  /**
   * Minimale Anzahl der Sekunden, um ein nachfolgendes Paket von Events verschicken zu dürfen.
   */
  public static final Integer MIN_ERROR_DELAY = 3;

  public static final String LINE_SEPARATOR = "\r\n";

  /**
   * Standardmässig benutzter Zeichensatz.
   */
  public static final String CHARSET = "utf-8";

  public static final String SERVER_URL = "https://www.zalvotor.de";
}
