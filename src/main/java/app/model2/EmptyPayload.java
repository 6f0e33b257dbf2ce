/*
 * Carries no fields; the fixed serialVersionUID keeps its serialized form stable.
 */
package app.model2;

import java.io.Serializable;

// 空实体对象
public final class EmptyPayload implements Serializable {
    private static final long serialVersionUID = 1L;
}
