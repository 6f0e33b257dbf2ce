/*
 * Holds the logo's image, position and size, fixed at construction to the owning TitleBarConfig.
 */
package app.model2;

public final class TitleLogoConfig {
    final TitleBarConfig parent;
    public String imagePath;
    public String[] position;
    public String[] size;
    public TitleLogoConfig(TitleBarConfig config) {
        this.parent = config;
    }
}
