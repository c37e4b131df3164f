/*
 * Holds one table row as a column-to-value map and turns it into parameterized SELECT, DELETE,
 * INSERT or UPDATE statements keyed on the primary-key column's value. update first calls exists
 * to choose between INSERT and UPDATE, so the primary-key column must be present in the map before
 * it is called. Each database operation opens its own connection, binds every value as a string
 * and closes the statement and connection in finally. A failure in exists surfaces as
 * IllegalStateException, while delete and update print the trace and return false.
 */
package me.alravo.playertime.library.ninjalibs.sql.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.alravo.playertime.library.ninjalibs.sql.Database;

public class DatabaseRow {
    private Map<String, Object> data;
    private Database database;
    private String table, primaryKey, where;

    public DatabaseRow(Map<String, Object> data, DatabaseResult result, String primaryKey) {
        this(data, result.getDatabase(), result.getTableName(), primaryKey);
    }
    public DatabaseRow(Database database, String table, String primaryKey) {
        this(new HashMap<>(), database, table, primaryKey);
    }
    private DatabaseRow(Map<String, Object> data, Database database, String table, String primaryKey) {
        this.data = data;
        this.database = database;
        this.table = table;
        this.primaryKey = primaryKey;
        // Cached at construction and read only by exists, which rebuilds it because set may have
        // changed the key value since then.
        this.where = buildWhere();
    }

    /**
     * Builds the where clause for update and delete queries
     * from this row's HashMap data.
     * */
    private String buildWhere() {
        return DataBuilder.buildWhere(this.primaryKey, this.data.get(this.primaryKey));
    }

    private PreparedStatement prepare(Connection connection, String query, List<Object> values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(query);
        for (int i = 0; i < values.size(); i++)
            statement.setString(i + 1, Objects.toString(values.get(i), null));
        return statement;
    }

    /**
     * Close errors are printed rather than thrown, so a failure closing the first resource in
     * finally still lets the second one be closed.
     */
    private <T extends AutoCloseable> void close(T object) {
        try {
            if (object != null)
                object.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Determines whether this row has been previously added to the database.
     * This will be used if calling {@link #update()}.
     * @throws IllegalStateException if the lookup fails.
     * */
    public boolean exists() {
        this.where = buildWhere();
        if (this.where == null || this.where.isEmpty())
            return false;
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            connection = this.database.getConnection();
            // Only the key value is bound as a parameter; the table and key column names are
            // joined into the query text.
            String query = "SELECT * FROM `"+table+"` WHERE "+this.primaryKey+"=?";
            statement = prepare(connection, query, Collections.singletonList(this.data.get(this.primaryKey)));
            ResultSet result = statement.executeQuery();
            List<Map<String, Object>> resultSet = Database.getResultList(result);
            // Any number of matching rows counts as existing.
            return resultSet.size() > 0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            this.close(connection);
            this.close(statement);
        }
    }

    /**
     * Removes this row from the database.
     * @return {@code true} if the row was successfully removed.
     * */
    public boolean delete() {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            // With no where clause, this returns false without opening a connection.
            if (buildWhere() == null)
                return false;
            String query = "DELETE FROM `"+this.table+"` WHERE "+this.primaryKey+"=?";
            connection = this.database.getConnection();
            statement = prepare(connection, query, Collections.singletonList(this.data.get(this.primaryKey)));
            // executeUpdate returns the affected row count, so zero means no row had that key
            // value.
            return statement.executeUpdate() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.close(connection);
            this.close(statement);
        }
        return false;
    }
    public Object get(String column) {
        return this.data.get(column);
    }
    public Boolean getBoolean(String column) {
        // Only "1" or "true", in any letter case, give true; "yes" gives false. A column absent
        // from the map throws NullPointerException in getString.
        return getString(column).equalsIgnoreCase("1") || getString(column).equalsIgnoreCase("true");
    }
    public Integer getInteger(String column) {
        // Text that is not a whole number, such as "12.5", throws NumberFormatException.
        return Integer.parseInt(getString(column));
    }
    public String getString(String column) {
        return this.data.get(column).toString();
    }

    public boolean set(String column, Object value) {
        // Returns true only when the column already held a non-null value; a newly added column is
        // stored but still returns false.
        return this.data.put(column, value) != null;
    }

    /**
     * Updates or inserts this row into the database.
     * */
    public boolean update() {
        Connection connection = null;
        PreparedStatement statement = null;
        try {
            List<Object> values = new ArrayList<>();
            List<Map.Entry<String, Object>> entries = DataBuilder.getEntryList(this.data.entrySet());
            String query;
            // If exists throws, the catch below prints the trace and update returns false.
            if (!exists()) {
                Object[] columns = new Object[entries.size()];
                String placeholders = "";
                for (int i = 0; i < entries.size(); i++) {
                    columns[i] = entries.get(i).getKey();
                    values.add(entries.get(i).getValue());
                    // For entries name and time this builds "?,?", with the values added in the
                    // same order as the columns.
                    placeholders += "?" + (i >= entries.size() - 1 ? "" : ",");
                }
                query = "INSERT INTO `"+this.table+"` "+DataBuilder.buildArray(columns, false)+" VALUES ("+placeholders+")";
            } else {
                String set = "";
                for (int i = 0; i < entries.size(); i++) {
                    // Every column, the primary key included, goes into SET; for entries id and
                    // time this builds "id=?, time=?".
                    set += entries.get(i).getKey() + "=?" + (i >= entries.size() - 1 ? "" : ", ");
                    values.add(entries.get(i).getValue());
                }
                // Added last so it binds to the trailing WHERE placeholder, giving values [id,
                // time, id] in the example above.
                values.add(this.data.get(this.primaryKey));
                query = "UPDATE `"+this.table+"` SET "+set+" WHERE "+this.primaryKey+"=?";
            }
            connection = this.database.getConnection();
            statement = prepare(connection, query, values);
            return statement.executeUpdate() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.close(connection);
            this.close(statement);
        }
        return false;
    }

    @Override
    public String toString() {
        return "DatabaseRow: {data: '"+this.data+"'}";
    }
}
