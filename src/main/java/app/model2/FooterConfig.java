/*
 * Plain public-field holder with no methods; every field stays null until assigned.
 */
package app.model2;

public final class FooterConfig {
    public String text;
    public String link;
    public String color;

}
