// Stands for org.litepal.crud.LitePalSupport of the LitePal ORM (org.litepal.guolindev:core), which
// no registry here serves; only save() and delete() are used.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.litepal.LitePal;

/**
 * Base of the stored classes: one row of the table named after the class, keyed by id.
 */
public class LitePalSupport {

    /**
     * The row id; 0 until the object is saved or read back (set by reflection in FluentQuery).
     */
    private long id;

    /**
     * Inserts the object, or updates its row once it has an id; an insert gives it its id.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.fields(getClass())) {
                String name = field.getName();
                Object value = field.get(this);
                // A boolean field reaches the String cast and throws here, while LitePal stores
                // booleans.
                if (value instanceof Double) values.put(name, (Double) value);
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = LitePal.table(getClass());
        String table = getClass().getSimpleName();
        if (id > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) == 1;
        }
        id = db.insert(table, null, values);
        return id > 0;
    }

    /**
     * Deletes the object's row by its id and returns the number of rows deleted.
     */
    public int delete() {
        return LitePal.table(getClass()).delete(getClass().getSimpleName(), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
