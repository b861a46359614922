/*
 * Callback for a tab choice, giving the index of the chosen tab.
 */
package navlistener;

public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
