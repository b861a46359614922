package app.tree;

import java.io.IOException;

import h2.Node;
import h2.ParentNode;

public abstract class BaseNode implements Node {
    /** Writes this node's own text, without its children. */
    public abstract void writeSelf(Appendable appendable) throws IOException;

    /** The nodes written under this one: a parent's children, else none. */
    public Node[] childNodes() {
        return this instanceof ParentNode ? ((ParentNode) this).getChildren() : new Node[0];
    }

    /** The indent step of this node's children; null for the default. */
    public String getStyle() {
        return null;
    }
}
