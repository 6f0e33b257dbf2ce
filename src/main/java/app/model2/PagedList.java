/*
 * Serializable page of results. pageIndex, pageSize and items are public, while pending is
 * package-private and reached through its accessors. No method relates items or pending to
 * pageSize, so a list longer than pageSize is stored as given.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

public final class PagedList implements Serializable {
    public int pageIndex;
    public int pageSize;
    List pending;
    public List items;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getPending() {
        return pending;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPending(List pending) {
        this.pending = pending;
    }
}
