/*
 * Serializable description of one video: dimensions, size, duration, encoding, and the URLs for
 * the stream and its cover. Each field is public and mirrored by a getter and setter that pass
 * values through unchanged, and no field is derived from another.
 */
package app.model2;

import java.io.Serializable;

public final class VideoInfo implements Serializable {
    public int width;
    public String title;
    /**
     * sizeBytes and durationMs are longs, so sizes above 2,147,483,647 bytes, or durations above
     * about 24.8 days in milliseconds, still fit.
     */
    public long sizeBytes;
    public int height;
    public long durationMs;
    public String url;
    public int frameRate;
    public String coverUrl;
    /**
     * bitrate, frameRate, width and height are independent ints. For example, 1920 by 1080 at 30
     * fps must each be set separately, and no bitrate is inferred from sizeBytes and durationMs.
     */
    public int bitrate;
    public String format;
    public String quality;

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public String getTitle() {
        return title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    public String getQuality() {
        return quality;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getBitrate() {
        return bitrate;
    }
}
