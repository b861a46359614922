/*
 * Two navigation modes, NORMAL and FLOAT; the constants carry no data.
 */
package navmode;

public enum NavigationMode {
    SE_NAVIGATION_MODE_NORMAL,
    SE_NAVIGATION_MODE_FLOAT
}
