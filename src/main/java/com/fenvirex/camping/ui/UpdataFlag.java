/*
 * Holds one done flag for an Updata, false at construction. isDone reads it, and only code in this
 * package can set it.
 */
package com.fenvirex.camping.ui;

public final class UpdataFlag {
    final Updata owner;
    boolean done;

    public UpdataFlag(Updata updata) {
        this.owner = updata;
        this.done = false;
    }

    public final boolean isDone() {
        return this.done;
    }
}
