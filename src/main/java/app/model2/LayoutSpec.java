/*
 * Two public arrays, labels and sizes; nothing enforces equal lengths or non-null values.
 */
package app.model2;

public final class LayoutSpec {
    public String[] labels;
    public int[] sizes;
}
