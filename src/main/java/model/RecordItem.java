/*
 * Immutable row of the records table, built by RecordDatabase.queryRecords. id is the key
 * deleteRecord takes, and type uses the same 0, 1, 2 values.
 */
package model;

public class RecordItem {
    private final int id;
    private final String name;
    private final String url;
    private final int type;

    public RecordItem(int id, String name, String url, int type) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
