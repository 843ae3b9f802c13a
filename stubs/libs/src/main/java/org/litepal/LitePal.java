// Stand-in for LitePal (org.litepal.LitePal): queries and bulk changes of the beans stored in
// Android's SQLite by the Mapper.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Mapper.initialize(context);
    }

    /** All rows of the class, or those with the given ids. */
    public static <T> List<T> findAll(Class<T> type, long... ids) {
        if (ids.length == 0) {
            return Mapper.query(type, null, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return Mapper.query(type, where.append(')').toString(), args);
    }

    /** conditions: a where clause, then the values of its ? in order. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the rows that match conditions (all rows when none); returns how many. */
    public static int deleteAll(Class<?> type, String... conditions) {
        return Mapper.database().delete(Mapper.table(type), Mapper.where(conditions), Mapper.args(conditions));
    }

    /** Saves every bean, in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> beans) {
        SQLiteDatabase db = Mapper.database();
        db.beginTransaction();
        try {
            for (T bean : beans) {
                bean.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
