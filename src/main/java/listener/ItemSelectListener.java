/*
 * Reports two list events: a cast item chosen by its index, and a change of the current index.
 */
package listener;

public interface ItemSelectListener {
    void onCastItemSelected(int selectIndex);

    void onIndexChanged(int index);
}
