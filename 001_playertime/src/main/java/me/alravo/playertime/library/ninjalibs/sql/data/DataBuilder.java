package me.alravo.playertime.library.ninjalibs.sql.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataBuilder {

    /**
     * Converts the provided array to a compatible string
     * for use in SQL queries.
     * @param array Array to convert.
     * @param enclose {@code true} to put a {@code ?} parameter in place of each array object.
     * @return String
     * */
    public static String buildArray(Object[] array, boolean enclose) {
        String str = "";
        for (int i = 0; i < array.length; i++) {
            str += (enclose ? "?" : array[i]) + (i >= array.length - 1 ? "" : ",");
        }
        return "("+str+")";
    }

    /**
     * Generates an insert statement for the provided data, with a parameter
     * for each value, to be bound in the order of the data's entries.
     * @param data Data to insert.
     * @param table Table to insert into.
     * @return String
     * */
    public static String buildInsert(Map<String, Object> data, String table) {
        String[] columns = new String[data.size()];
        Object[] values = new Object[data.size()];
        List<Map.Entry<String, Object>> listData = getEntryList(data.entrySet());
        for (int i = 0; i < listData.size(); i++) {
            Map.Entry<String, Object> entry = listData.get(i);
            columns[i] = entry.getKey();
            values[i] = entry.getValue();
        }
        String insertColumns = DataBuilder.buildArray(columns, false);
        String insertValues = DataBuilder.buildArray(values, true);
        String query = "INSERT INTO `"+table+"` "+insertColumns+" VALUES "+insertValues;
        return query;
    }

    /**
     * Generates an update statement to update the provided data, with a parameter
     * for each value, to be bound in the order of the data's entries.
     * @param data Data to update.
     * @param table Table to update.
     * @param where WHERE clause identifying the row.
     * @return String
     * */
    public static String buildUpdate(Map<String, Object> data, String table, String where) {
        List<Map.Entry<String, Object>> entryList = mapToList(data);
        String query = "";
        for (int i = 0; i < entryList.size(); i++) {
            Map.Entry<String, Object> entry = entryList.get(i);
            query += ""+entry.getKey()+"=?"+(i >= entryList.size()-1 ? "" : ", ")+"";
        }
        return "UPDATE `" +table +"` SET "+ query +" WHERE "+where;
    }

    /**
     * Generates an equality condition for the WHERE clause, with a parameter
     * to be bound to the value.
     * @param key Column name
     * @param value Value to match in the column.
     * @return String, or null if key or value is null.
     * */
    public static String buildWhere(String key, Object value) {
        if (key == null || value == null) return null;
        return key+"=?";
    }

    /**
     * Returns a list of map entries from a set of entries.
     * @param entrySet Set of entries to convert to a list.
     * @return List
     * */
    public static List<Map.Entry<String, Object>> getEntryList(Set<Map.Entry<String, Object>> entrySet) {
        List<Map.Entry<String, Object>> entryList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : entrySet) {
            entryList.add(entry);
        }
        return entryList;
    }

    /**
     * Returns a list of map entries from a map.
     * @param map Map to convert to a list.
     * @return List
     * */
    public static <K, V> List<Map.Entry<K, V>> mapToList(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new ArrayList<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            list.add(entry);
        }
        return list;
    }
}
