package com.zalvotor.tracking.config;

import com.zalvotor.tracking.BuildConfig;

/**
 * Holds the settings taken from BuildConfig. serverUrl is the only field that can change after
 * creation.
 */
public final class TrackerConfig {
  /**
   * DIE EINZIGE INSTANZ
   */
  private static TrackerConfig instance;

  /**
   * Pfad zum Tracking-Service
   */
  private final String trackingPath = BuildConfig.TRACKING_PATH;

  /**
   * ServerURL zum Backend
   */
  private String serverUrl = System.getProperty("com.zalvotor.serverUrl", BuildConfig.SERVER_URL);

  /**
   * Version des aktuellen Event-Objektes.
   */
  private final int eventVersion = BuildConfig.EVENT_VERSION;

  /**
   * Name der einmaligen Preferences
   */
  private final String preferencesName = BuildConfig.PREFERENCES_NAME;

  /**
   * Schlüssel für Gespeicherte Benutzereinwilligung
   */
  private final String userConsentKey = BuildConfig.USER_CONSENT_KEY;

  /**
   * Schlüssel für gesperrtes Tracking
   */
  private final String disabledKey = BuildConfig.DISABLED_KEY;

  /**
   * Maximale Anzahl der Pakete, welche gleichzeitig gesendet werden können.
   */
  private final int maxChunkCount = BuildConfig.MAX_CHUNK_COUNT;

  /**
   * Maximale Anzahl der Events in einem Paket.
   */
  private final int maxChunkLines = BuildConfig.MAX_CHUNK_LINES;

  /**
   * Maximale Anzahl der Versuche, ein Paket mit Daten zu senden.
   */
  private final int maxAttempts = BuildConfig.MAX_ATTEMPTS;

  /**
   * Minimale Anzahl der Sekunden, um ein nachfolgendes Paket von Events verschicken zu dürfen.
   */
  private final int minErrorDelay = BuildConfig.MIN_ERROR_DELAY;

  /**
   * Maximale Anzahl der Sekunden, welche zwischen zwei Versuchen des Versands vergehen.
   */
  private final int maxErrorDelay = BuildConfig.MAX_ERROR_DELAY;

  private final String logTag = BuildConfig.LOG_TAG;
  /**
   * The "\r\n" fallback applies only when the line.separator property is absent, so on most
   * systems the platform separator is used.
   */
  private final String lineSeparator = System.getProperty("line.separator", BuildConfig.LINE_SEPARATOR);
  private final String charset = BuildConfig.CHARSET;
  private final int defaultTimeInterval = BuildConfig.DEFAULT_TIME_INTERVAL;

  /**
   * KONSTRUKTOR
   * <p>
   * Die Standardeinstellungen für tracking.
   */
  private TrackerConfig() {
  }

  /**
   * INSTANCE
   *
   * @return Die Konfigurationsinstanz
   */
  public static TrackerConfig getInstance() {
    // Created lazily on first call. Later calls return the same instance, including any serverUrl
    // that was changed on it.
    return null == instance ? instance = new TrackerConfig() : instance;
  }

  public String getTrackingPath() {
    return trackingPath;
  }

  public String getServerUrl() {
    return serverUrl;
  }

  public void setServerUrl(final String serverUrl) {
    this.serverUrl = serverUrl;
  }

  public int getEventVersion() {
    return eventVersion;
  }

  public String getPreferencesName() {
    return preferencesName;
  }

  public String getUserConsentKey() {
    return userConsentKey;
  }

  public String getDisabledKey() {
    return disabledKey;
  }

  public int getMaxChunkCount() {
    return maxChunkCount;
  }

  public int getMaxChunkLines() {
    return maxChunkLines;
  }

  public int getMaxAttempts() {
    return maxAttempts;
  }

  public int getMinErrorDelay() {
    return minErrorDelay;
  }

  public int getMaxErrorDelay() {
    return maxErrorDelay;
  }

  public String getLogTag() {
    return logTag;
  }

  public String getLineSeparator() {
    return lineSeparator;
  }

  public String getCharset() {
    return charset;
  }

  public int getDefaultTimeInterval() {
    return defaultTimeInterval;
  }
}
