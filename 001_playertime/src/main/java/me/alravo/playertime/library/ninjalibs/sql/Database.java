package me.alravo.playertime.library.ninjalibs.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.alravo.playertime.library.ninjalibs.sql.data.DatabaseResult;

import org.bukkit.plugin.Plugin;

public abstract class Database {
    protected Plugin plugin;
    protected Database(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Get a connection object to the database.
     * @return Connection
     * @throws java.sql.SQLException if a connection couldn't be created.
     * @throws ClassNotFoundException if the database driver class could not be found.
     * */
    public abstract Connection getConnection() throws SQLException, ClassNotFoundException;

    /**
     * Processes the provided statement and will iterate through each row and
     * column to generate object relational models.
     * @param statement
     *          The statement to be executed.
     * @param primaryKey
     *          The primary key column name to be used if updating or deleting.
     *          Without a primary key row data cannot be uniquely identified.
     * @return DatabaseResult, or null if the result has no columns.
     * @throws SQLException For invalid queries.
     * */
    public DatabaseResult getResult(PreparedStatement statement, String primaryKey) throws SQLException {
        ResultSet resultSet = statement.executeQuery();
        String tableName = resultSet.getMetaData().getTableName(1);
        if (resultSet == null || resultSet.getMetaData().getColumnCount() == 0)
            return null;
        List<Map<String, Object>> arraySet = getResultList(resultSet);
        return new DatabaseResult(this, arraySet, tableName, primaryKey);
    }

    /**
     * Iterates through the provided result set to generate a Map<String, Object>
     * per row. Map<Column_Name, Row_Data>
     * @param result Result to parse
     * @return List of the parsed result set.
     * @throws SQLException For invalid queries.
     * */
    public static List<Map<String, Object>> getResultList(ResultSet result) throws SQLException {
        ResultSetMetaData resultData = result.getMetaData();
        List<Map<String, Object>> rows = new ArrayList<>();
        while (result.next()) {
            Map<String, Object> row = new HashMap<>();
            for (int i = 1; i <= resultData.getColumnCount(); i++) {
                row.put(resultData.getColumnName(i), result.getObject(i));
            }
            rows.add(row);
        }
        return rows;
    }
}
