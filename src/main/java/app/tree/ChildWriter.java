/*
 * Writes a node's children as indented lines.
 */
package app.tree;

import java.io.IOException;

public class ChildWriter {
    /** Writes each child on a new line, one indent step deeper than indent. */
    public static void writeChildren(Appendable appendable, String indent, Node[] children, String step) throws IOException {
        String childIndent = indent + step;
        for (Node child : children) {
            // Example: indent "" and step "  " start each child on a new line after two spaces,
            // and grandchildren get four.
            appendable.append('\n').append(childIndent);
            child.writeTo(appendable, childIndent);
        }
    }
}
