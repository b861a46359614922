/*
 * Holds a count set by the constructor and a maxCount that stays 0 unless the public field is
 * assigned.
 */
package app.config;

public class Counter {
    public int count;
    public int maxCount;
    public Counter(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
