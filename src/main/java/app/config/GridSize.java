/*
 * Fixed grid settings, 4 rows and a width of 640, read through getters.
 */
package app.config;

public class GridSize {
    public int rows=4;
    public int width=640;

    public int getWidth() {
        return width;
    }

    public int getRows() {
        return rows;
    }
}
