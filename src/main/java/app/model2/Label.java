/*
 * Single public text field, which stays null until assigned.
 */
package app.model2;

public final class Label {
    public String text;
}
