/*
 * Public-field page settings; each entry in items holds its own separate parent reference.
 */
package app.model2;

public final class PageConfig {
    public String[] labels;
    public String iconPath;
    public PageItemConfig[] items;
    public String title;
    public int[] dimensions;
    public String url;
    public String footer;
}
