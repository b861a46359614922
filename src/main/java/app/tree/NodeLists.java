/*
 * Static helpers over that holder; add may return a new object, so callers must keep the holder it
 * returns.
 */
package app.tree;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** A holder of nodes that is null (none), one Node, or a List of them. */
public class NodeLists {
    @SuppressWarnings("unchecked")
    public static Object add(Object holder, Node node) {
        // The first node is stored alone, with no list created.
        if (holder == null) {
            return node;
        }
        if (holder instanceof List) {
            ((List<Node>) holder).add(node);
            return holder;
        }
        // A second node promotes the single holder to an ArrayList; later adds grow that same
        // list.
        List<Node> list = new ArrayList<>();
        list.add((Node) holder);
        list.add(node);
        return list;
    }

    public static Object addAll(Object holder, Node[] nodes) {
        if (nodes != null) {
            for (Node node : nodes) {
                holder = add(holder, node);
            }
        }
        return holder;
    }

    public static int size(Object holder) {
        return holder == null ? 0 : holder instanceof List ? ((List<?>) holder).size() : 1;
    }

    public static Node get(Object holder, int index) {
        if (holder instanceof List) {
            return (Node) ((List<?>) holder).get(index);
        }
        // A single node only answers index 0, and null answers none.
        if (holder == null || index != 0) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size(holder));
        }
        return (Node) holder;
    }

    /** An array of the given class (Node for null) holding every node. */
    public static Object[] toArray(Object holder, Class<?> theClass) {
        int size = size(holder);
        // The array has exactly that class, so a node of another type fails with
        // ArrayStoreException; a null holder gives an empty array.
        Object[] array = (Object[]) Array.newInstance(theClass == null ? Node.class : theClass, size);
        for (int i = 0; i < size; i++) {
            array[i] = get(holder, i);
        }
        return array;
    }
}
