/*
 * Anything that writes itself as indented text to an Appendable.
 */
package app.tree;

import java.io.IOException;

public interface Node {
    /** Writes this node and what it holds, children on new lines under indent. */
    void writeTo(Appendable appendable, String indent) throws IOException;
}
