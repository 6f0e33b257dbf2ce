/*
 * Each button keeps a final reference to the MenuConfig passed at construction, and that reference
 * cannot change later.
 */
package app.model2;

// 子实体：菜单按钮
public final class MenuButton {
    final MenuConfig parent;
    public String target;
    public String badge;
    public String label;
    public String tint;
    public String tooltip;
    public String iconPath;
    public MenuButton(MenuConfig parent) { this.parent = parent; }

}
