/*
 * Public-field update metadata; versionCode and cid are ints, and every other field is a string
 * that starts null.
 */
package app.model2;

public final class UpdateInfo {
    public String versionName;
    public int versionCode;
    public String releaseDate;
    public String downloadUrl;
    public String checksum;
    public int cid;
    public String iosDownloadUrl;
    public String tcCodeUrl;
}
