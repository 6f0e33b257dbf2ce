/*
 * Holds one page item's image, position and size, bound for life to the PageConfig passed in.
 */
package app.model2;

public final class PageItemConfig {
    final PageConfig parent;
    public String imagePath;
    public String[] position;
    public String[] size;
    public PageItemConfig(PageConfig config) {
        this.parent = config;
    }
}
