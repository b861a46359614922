/*
 * Tests TreeNode and NodeLists with a small file tree. Item supplies a name, its children and a
 * filter that folds collectMatches over each child, while Folder and File are empty subclasses
 * that give the class filters something to tell apart. The first test checks the order of
 * getChildren, typed arrays from the class filter, findFirst, and the indented writeTo output. The
 * second checks the holder that grows from null to one node to a list.
 */
package app.tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.IOException;

public class TreeNodeTest {
    /** A caller's tree: a named node whose children are handed in. */
    static class Item extends TreeNode {
        final String name;
        final Node[] kids;

        Item(String name, Node... kids) {
            this.name = name;
            this.kids = kids;
        }

        @Override
        public void writeSelf(Appendable out) throws IOException {
            out.append(name);
        }

        @Override
        public Node[] childNodes() {
            return kids;
        }

        /**
         * One holder object is threaded through every child: collectMatches takes the holder so
         * far and returns the updated one, starting from the collection passed in.
         */
        @Override
        public Object applyFilter(Object collection, Class<?> theClass) {
            Object result = collection;
            for (Node kid : kids) {
                result = collectMatches(kid, result, (Class<Node>) theClass);
            }
            return result;
        }
    }

    static class Folder extends Item {
        Folder(String name, Node... kids) {
            super(name, kids);
        }
    }

    static class File extends Item {
        File(String name) {
            super(name);
        }
    }

    @Test
    public void treeFiltersByClassFindsTheFirstAndWritesIndented() throws IOException {
        File a = new File("a.mp4");
        File b = new File("b.jpg");
        Folder music = new Folder("music", b);
        Folder root = new Folder("root", a, music);

        // Pre-order, parent before its children: root's kids a and music, then music's child b.
        assertArrayEquals(new Node[]{a, music, b}, root.getChildren());
        Node[] files = root.getChildren(File.class);
        assertArrayEquals(new Node[]{a, b}, files);
        // The array's runtime class is File[], so the filter builds the array from the requested
        // class and not as Node[].
        assertEquals(File[].class, files.getClass());
        // findFirst searches in the same order, so music is found before its child b, and a is
        // found before b.
        assertSame(music, root.findFirst(Folder.class));
        assertSame(a, root.findFirst(File.class));
        assertNull(new Folder("empty").findFirst(File.class));

        StringBuilder out = new StringBuilder();
        root.writeTo(out, "");
        // Each level indents two more spaces, and lines are joined by newlines with no trailing
        // one.
        assertEquals("root\n  a.mp4\n  music\n    b.jpg", out.toString());
    }

    @Test
    public void holderGrowsFromNothingToOneToAList() {
        File a = new File("a");
        // A single node is held as itself, not wrapped in a list.
        Object holder = NodeLists.add(null, a);
        assertSame(a, holder);
        holder = NodeLists.add(holder, new File("b"));
        assertEquals(2, NodeLists.toArray(holder, null).length);
        // A null holder gives an empty array of the given class, and a null class is accepted for
        // a non-empty holder.
        assertEquals(0, NodeLists.toArray(null, File.class).length);
    }
}
