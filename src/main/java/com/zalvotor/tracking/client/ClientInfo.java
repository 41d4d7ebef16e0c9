/*
 * Immutable snapshot of app, device, screen, locale and OS details plus an optional geo position,
 * serialized into a JSON object. Values are collected in the nested builder, whose build() copies
 * them into a new ClientInfo. The builder's copy constructor starts from an existing instance, so
 * one field such as the position can be changed without setting the rest again. getJSONObject
 * writes each field under a snake_case key.
 */
package com.zalvotor.tracking.client;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
  private final String appName;
  private final String appVersion;
  private final String manufacturer;
  private final String model;
  private final String libVersion;
  private final int screenWidth;
  private final int screenHeight;
  private final String systemLanguage;
  private final String systemCountry;
  private final String os;
  private final String osVersion;
  private final GeoPosition geoPosition;

  /**
   * Private, so instances come only from the builder; fields are copied at this point, so later
   * builder changes do not affect this instance.
   */
  private ClientInfo(ClientInfoBuilder builder) {
    this.appName = builder.appName;
    this.appVersion = builder.appVersion;
    this.manufacturer = builder.manufacturer;
    this.model = builder.model;
    this.libVersion = builder.libVersion;
    this.screenWidth = builder.screenWidth;
    this.screenHeight = builder.screenHeight;
    this.systemLanguage = builder.systemLanguage;
    this.systemCountry = builder.systemCountry;
    this.os = builder.os;
    this.osVersion = builder.osVersion;
    this.geoPosition = builder.geoPosition;
  }

  /**
   * With org.json, putting a null value removes the key, so unset string fields are absent from
   * the output instead of written as null; unset screen sizes are written as 0.
   */
  public JSONObject getJSONObject() throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("app_name", this.appName);
    jsonObject.put("app_version", this.appVersion);
    jsonObject.put("manufacturer", this.manufacturer);
    jsonObject.put("model", model);
    jsonObject.put("lib_version", libVersion);
    jsonObject.put("screen_width", screenWidth);
    jsonObject.put("screen_height", screenHeight);
    jsonObject.put("system_language", systemLanguage);
    jsonObject.put("system_country", systemCountry);
    jsonObject.put("os", os);
    jsonObject.put("os_version", osVersion);

    // The nested position object is added only when a position was set.
    if (this.geoPosition != null) {
      jsonObject.put("geo_position", geoPosition.getJSONObject());
    }

    return jsonObject;
  }

  /**
   * Mutable holder whose setters return this so calls chain, e.g. new
   * ClientInfoBuilder().appName(a).model(m).build().
   */
  public static class ClientInfoBuilder {
    private String appName;
    private String appVersion;
    private String manufacturer;
    private String model;
    private String libVersion;
    private int screenWidth;
    private int screenHeight;
    private String systemLanguage;
    private String systemCountry;
    private String os;
    private String osVersion;
    private GeoPosition geoPosition;

    public ClientInfoBuilder() {
    }

    /**
     * Copies all twelve fields; the geoPosition reference is shared with the source, not
     * duplicated.
     */
    public ClientInfoBuilder(ClientInfo clientInfo) {
      this.appName = clientInfo.appName;
      this.appVersion = clientInfo.appVersion;
      this.manufacturer = clientInfo.manufacturer;
      this.model = clientInfo.model;
      this.libVersion = clientInfo.libVersion;
      this.screenWidth = clientInfo.screenWidth;
      this.screenHeight = clientInfo.screenHeight;
      this.systemLanguage = clientInfo.systemLanguage;
      this.systemCountry = clientInfo.systemCountry;
      this.os = clientInfo.os;
      this.osVersion = clientInfo.osVersion;
      this.geoPosition = clientInfo.geoPosition;
    }

    public ClientInfoBuilder appName(final String appName) {
      this.appName = appName;
      return this;
    }

    public ClientInfoBuilder appVersion(final String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public ClientInfoBuilder manufacturer(final String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public ClientInfoBuilder model(final String model) {
      this.model = model;
      return this;
    }

    public ClientInfoBuilder libVersion(final String libVersion) {
      this.libVersion = libVersion;
      return this;
    }

    public ClientInfoBuilder screenWidth(final int screenWidth) {
      this.screenWidth = screenWidth;
      return this;
    }

    public ClientInfoBuilder screenHeight(final int screenHeight) {
      this.screenHeight = screenHeight;
      return this;
    }

    public ClientInfoBuilder systemLanguage(final String systemLanguage) {
      this.systemLanguage = systemLanguage;
      return this;
    }

    public ClientInfoBuilder systemCountry(final String systemCountry) {
      this.systemCountry = systemCountry;
      return this;
    }

    public ClientInfoBuilder os(final String os) {
      this.os = os;
      return this;
    }

    public ClientInfoBuilder osVersion(final String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public ClientInfoBuilder geoPosition(final GeoPosition geoPosition) {
      this.geoPosition = geoPosition;
      return this;
    }

    /**
     * Each call creates a new instance from the current values, so one builder can produce several
     * variants.
     */
    public ClientInfo build() {
      return new ClientInfo(this);
    }
  }
}
