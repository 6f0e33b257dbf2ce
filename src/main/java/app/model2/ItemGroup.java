/*
 * Serializable holder that pairs a raw List with a separate count. setItems does not update count,
 * so callers must keep the two consistent.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

public final class ItemGroup implements Serializable {
    List items;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
