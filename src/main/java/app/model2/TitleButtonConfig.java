/*
 * Holds one title-bar button's image, position and size, bound at construction to its
 * TitleBarConfig.
 */
package app.model2;

public final class TitleButtonConfig {
    final TitleBarConfig parent;
    public String imagePath;
    public String[] position;
    public String[] size;
    public TitleButtonConfig(TitleBarConfig config) {
        this.parent = config;
    }
}
