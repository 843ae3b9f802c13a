// Stand-in for LitePal's LitePalSupport (org.litepal.crud): the base of the stored beans, which
// saves, updates and deletes the bean's own row (found by its id field).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.Mapper;

public class LitePalSupport {

    /** Inserts the bean, or replaces its row when its id is set; the new id is stored in the bean. */
    public boolean save() {
        try {
            ContentValues values = Mapper.values(this, false);
            long id = Mapper.getId(this);
            if (id > 0) {
                values.put("id", id);
            }
            long row = Mapper.database().insertWithOnConflict(Mapper.table(getClass()), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1) {
                return false;
            }
            Mapper.setId(this, row);
            return true;
        } catch (SQLException e) {
            Log.w("LitePal", "save failed", e);
            return false;
        }
    }

    /** Writes the fields set to values other than null, 0 and false to row id; returns the rows changed. */
    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    /**
     * Writes the fields set to values other than null, 0 and false to the rows that match
     * conditions (a where clause, then the values of its ?); returns the rows changed.
     */
    public int updateAll(String... conditions) {
        ContentValues values = Mapper.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Mapper.database().update(Mapper.table(getClass()), values, Mapper.where(conditions), Mapper.args(conditions));
    }

    /** Deletes the bean's row; returns the rows deleted. */
    public int delete() {
        return Mapper.database().delete(Mapper.table(getClass()), "id = ?", new String[]{String.valueOf(Mapper.getId(this))});
    }
}
