/*
 * Row events, each identified only by the row's position.
 */
package adapter;

/** MediaAdapter's row callback. */
public interface ConnectCallback {
    void onItemClick(int index);

    void onItemStop(int index);
}
