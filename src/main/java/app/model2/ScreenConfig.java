/*
 * Root description of one screen: region configs plus screenWidth and screenHeight.
 * TitleBarBuilder reads titleBar and screenWidth from it; any region left unassigned stays null.
 */
package app.model2;

import java.util.List;

public final class ScreenConfig {
    public PageConfig page;
    public int screenHeight;
    public MenuConfig menu;
    public String name;
    public int screenWidth;
    public TitleBarConfig titleBar;
    public List entries;
    public HeaderConfig header;
    public FooterConfig footer;
    public LinkConfig link;
    public LayoutSpec layout;
    public ToolbarGroup toolbar;
    public Label label;
    public ItemDetail item;
}
