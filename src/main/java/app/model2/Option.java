/*
 * Pairs a display label with an int code; both are public and unchecked.
 */
package app.model2;

public final class Option {
    public String label;
    public int code;
}
