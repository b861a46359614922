/*
 * Base node that splits writing into its own text, its child nodes and an optional indent step for
 * them.
 */
package app.tree;

import java.io.IOException;

public abstract class BaseNode implements Node {
    /** Writes this node's own text, without its children. */
    public abstract void writeSelf(Appendable appendable) throws IOException;

    /** The nodes written directly under this one. */
    public abstract Node[] childNodes();

    /** The indent step of this node's children; null for the default. */
    public String getStyle() {
        return null;
    }
}
