/*
 * Holds an action and a label, with a final parent ToolbarGroup fixed at construction.
 */
package app.model2;

// 子实体：工具栏按钮
public final class ToolbarButton {
    final ToolbarGroup parent;
    public String action;
    public String label;
    public ToolbarButton(ToolbarGroup parent) { this.parent = parent; }
}
