/*
 * Wraps the column-to-value maps from one query into DatabaseRow objects that share this result's
 * database, table and primary-key column. delete and update pass the same call on to each row in
 * array order.
 */
package me.alravo.playertime.library.ninjalibs.sql.data;

import java.util.List;
import java.util.Map;

import me.alravo.playertime.library.ninjalibs.sql.Database;

public class DatabaseResult {
    private Database database;
    private DatabaseRow[] rows;
    private String table;

    public DatabaseResult(Database database, List<Map<String, Object>> rows, String table, String primaryKey) {
        this.database = database;
        // The array is sized from the list, so an empty list gives zero rows and delete and update
        // then do nothing.
        this.rows = new DatabaseRow[rows.size()];
        this.table = table;
        // The database and table must already be assigned here, because each DatabaseRow
        // constructor reads them back through getDatabase and getTableName.
        for (int i = 0; i < rows.size(); i++)
            this.rows[i] = new DatabaseRow(rows.get(i), this, primaryKey);
    }

    /**
     * Deletes all rows of this result from the parent database.
     * */
    public void delete() {
        for (DatabaseRow row : getRows())
            row.delete();
    }
    public Database getDatabase() {
        return this.database;
    }
    public String getTableName() {
        return this.table;
    }
    public DatabaseRow getRow(int index) {
        return this.rows[index];
    }
    public DatabaseRow[] getRows() { return this.rows; }
    public int getSize() {
        return this.rows.length;
    }

    /**
     * Updates all row data in the parent database.
     * */
    public void update() {
        for (DatabaseRow row : getRows())
            row.update();
    }

}
