// Stands for org.litepal.FluentQuery of the LitePal ORM (org.litepal.guolindev:core), which no
// registry here serves: the query that LitePal.where returns, with only the calls the app makes.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * A where clause with its arguments, an order and a range of rows, run by find.
 */
public class FluentQuery {

    private final String[] conditions;

    private String order;

    private Integer limit;

    private int offset;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * An SQL order clause over field names, such as "ts desc".
     */
    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Rows to skip; taken only together with limit.
     */
    public FluentQuery offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * The matching rows as objects of cls, each built through its (String userId) constructor,
     * which every stored class has, then given the row's id and fields.
     */
    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.table(cls).query(cls.getSimpleName(), null, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length), null, null, order,
                limit == null ? null : offset + "," + limit)) {
            Field id = LitePalSupport.class.getDeclaredField("id");
            id.setAccessible(true);
            List<Field> fields = LitePal.fields(cls);
            while (cursor.moveToNext()) {
                T item = cls.getConstructor(String.class).newInstance("");
                id.setLong(item, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : fields) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    // Fields other than String, double and long go to setInt, which throws for a
                    // boolean or float field, while LitePal reads those types back too.
                    if (type == String.class) field.set(item, cursor.getString(i));
                    else if (type == double.class) field.setDouble(item, cursor.getDouble(i));
                    else if (type == long.class) field.setLong(item, cursor.getLong(i));
                    else field.setInt(item, cursor.getInt(i));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T findFirst(Class<T> cls) {
        List<T> list = limit(1).find(cls);
        return list.isEmpty() ? null : list.get(0);
    }
}
