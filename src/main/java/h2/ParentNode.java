package h2;

public interface ParentNode extends Node {
    Node[] getChildren();

    /** The descendants of that class, a null class meaning all. */
    Node[] getChildren(Class theClass);
}
