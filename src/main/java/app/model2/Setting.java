/*
 * value has only a setter, so it can be read only from within app.model2.
 */
package app.model2;

public final class Setting  {
    String value;

    public void setValue(String value) {
        this.value = value;
    }
}
