/*
 * Serializable snapshot of one device's screen, build, identity, locale and install details. Each
 * field is public and also has a getter and setter that pass the value through unchanged, so
 * direct assignment and setter calls are interchangeable. Nothing validates formats or ranges, and
 * no field is derived from another. No serialVersionUID is declared, so Java computes one from the
 * class shape; adding, removing or retyping a member changes it, and instances serialized before
 * the change then fail to read back.
 */
package app.model2;

import java.io.Serializable;

public final class DeviceSettings implements Serializable {
    /**
     * width and height are set independently of dpi and screenDensity, and nothing keeps the four
     * consistent, so a caller updating one must set the others itself.
     */
    public int width;
    public String model;
    /**
     * firstInstallTime and lastUpdateTime are plain longs with no ordering check, so
     * lastUpdateTime may be stored below firstInstallTime.
     */
    public long firstInstallTime;
    public int dpi;
    public String brand;
    public String imei;
    public String userAgent;
    public String displayName;
    public String macAddress;
    public String buildTag;
    public String releaseChannel;
    public int screenDensity;
    public String buildId;
    public long lastUpdateTime;
    public String timezone;
    public String language;
    public int height;
    public String carrier;
    public String locale;
    /**
     * Any int is accepted for batteryLevel, including negatives or values above 100, and it is
     * returned unchanged.
     */
    public int batteryLevel;
    public String osVersion;
    public String deviceId;
    /**
     * deviceId, serialNumber, imei and macAddress are independent strings; none is derived from or
     * checked against another.
     */
    public String serialNumber;
    /**
     * extraInfo is free-form; no method here builds or parses it.
     */
    public String extraInfo;

    /**
     * A getter returns whatever was last written, by setter or by direct field access; unset ints
     * and longs read 0, and unset strings read null.
     */
    public int getHeight() {
        return height;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public int getWidth() {
        return width;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getModel() {
        return model;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenDensity(int screenDensity) {
        this.screenDensity = screenDensity;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getDpi() {
        return dpi;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLanguage() {
        return language;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLocale() {
        return locale;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImei() {
        return imei;
    }

    public void setReleaseChannel(String releaseChannel) {
        this.releaseChannel = releaseChannel;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setBuildTag(String buildTag) {
        this.buildTag = buildTag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getReleaseChannel() {
        return releaseChannel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getScreenDensity() {
        return screenDensity;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getBuildTag() {
        return buildTag;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
