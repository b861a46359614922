/*
 * A node that hands out its child nodes, either all of them or filtered by class.
 */
package app.tree;

public interface ParentNode extends Node {
    Node[] getChildren();

    /** The descendants of that class, a null class meaning all. */
    Node[] getChildren(Class theClass);
}
