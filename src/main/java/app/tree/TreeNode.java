package app.tree;

import java.io.IOException;

/**
 * The base applyFilter adds nothing, so a subclass that does not override it reports no children.
 */
public abstract class TreeNode extends BaseNode implements ParentNode {
    /**
     * Adds the node before its descendants, and a null class matches every node. The returned
     * collection replaces the one passed in.
     */
    public Object collectMatches(final Node node, final Object collection, Class<Node> theClass) {
        Object result = collection;
        if (node == null) return result;

        // add node if it matches test
        if (theClass == null || theClass.isAssignableFrom(node.getClass())) {
            result = NodeLists.add(result, node);
        }

        // A TreeNode collects through its own applyFilter. Other parents contribute only their
        // direct children.
        if (node instanceof TreeNode) {
            // ask node to add its children if it is a TreeNode
            TreeNode treeNode = (TreeNode) node;
            result = treeNode.applyFilter(result, theClass);
        } else if (node instanceof ParentNode) {
            ParentNode rootNode = (ParentNode) node;
            result = NodeLists.addAll(result, theClass == null ? rootNode.getChildren() : rootNode.getChildren(theClass));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T extends Node> T findFirst(Class<T> theClass) {
        Object nodeList = applyFilter(null, theClass);
        // The first match is the first one added in that pre-order walk.
        return nodeList == null ? null : (T) NodeLists.get(nodeList, 0);
    }

    @Override
    public Node[] getChildren(Class theClass) {
        return (Node[]) NodeLists.toArray(applyFilter(null, theClass), theClass);
    }

    @Override
    public void writeTo(Appendable appendable, String indent) throws IOException {
        // The node writes itself before its children.
        writeSelf(appendable);

        // output children
        ChildWriter.writeChildren(appendable, indent, childNodes(), Styles.resolve(getStyle()));
    }

    @Override
    public Node[] getChildren() {
        return (Node[]) NodeLists.toArray(applyFilter(null, null), Node.class);
    }

    /*
     * Collects the children matching the given class into the supplied collection.
     *
     * @param collection collection to add children or null
     * @return the collection to use
     */
    public Object applyFilter(final Object collection, final Class<?> theClass) {
        return collection;
    }
}
