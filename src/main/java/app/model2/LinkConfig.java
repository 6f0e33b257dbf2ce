/*
 * Public-field holder for a link's title, icon path and URL, with no validation.
 */
package app.model2;

public final class LinkConfig {
    public String title;
    public String iconPath;
    public String url;
}
