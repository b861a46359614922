/*
 * Turns a node's optional style into the indent step its children use.
 */
package app.tree;

public class Styles {
    public static final String DEFAULT_INDENT = "  ";

    /** The indent step that a style gives: the style itself, or two spaces for none. */
    public static String resolve(String style) {
        return style == null ? DEFAULT_INDENT : style;
    }
}
