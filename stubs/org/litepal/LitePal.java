// Stands for org.litepal.LitePal of the LitePal ORM (org.litepal.guolindev:core), which no registry
// here serves; it stores on android.database.sqlite with only the calls the app makes.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One table per stored class, named after it: an integer primary key id plus a column per field
 * (inherited ones too), named after the field. Static, transient and @Column(ignore = true) fields
 * are not stored.
 */
public class LitePal {

    /**
     * The app's database file. Tables are made from the classes' fields on first use, so no version
     * or list of classes is kept.
     */
    private static final String DB_NAME = "health.db";

    private static SQLiteDatabase db;

    public static void initialize(Context context) {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows of cls's table that match conditions (as in where) and returns their count.
     */
    public static int deleteAll(Class<?> cls, String... conditions) {
        // With no conditions, conditions[0] throws here, while LitePal's deleteAll then deletes
        // every row of the table.
        return table(cls).delete(cls.getSimpleName(), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /**
     * The database, with cls's table created if it is not there yet (for LitePalSupport and
     * FluentQuery, like fields).
     */
    public static SQLiteDatabase table(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(cls.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(cls)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName())
                    .append(type == String.class ? " TEXT" : type == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /**
     * The stored fields of cls and its superclasses below LitePalSupport, made accessible.
     */
    public static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
                        && (column == null || !column.ignore())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
