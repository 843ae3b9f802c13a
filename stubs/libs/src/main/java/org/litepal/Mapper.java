// Part of the LitePal stand-in (org.litepal): a small reflective mapper between beans and rows of
// Android's SQLite. The database, its version and the bean classes (one table each, named after
// the class, one column per field) come from assets/litepal.xml.
package org.litepal;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Mapper {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static SQLiteDatabase database;

    private Mapper() {
    }

    static void initialize(Context context) {
        Mapper.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Opens the database of litepal.xml once, making the table of each class it maps. */
    public static synchronized SQLiteDatabase database() {
        if (database != null) {
            return database;
        }
        if (context == null) {
            throw new IllegalStateException("call LitePal.initialize(context) first");
        }
        String name = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    name = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value);
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read assets/litepal.xml", e);
        }
        database = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (String className : classes) {
                    try {
                        createTable(db, Class.forName(className));
                    } catch (ClassNotFoundException e) {
                        Log.w("LitePal", "litepal.xml maps a missing class " + className);
                    }
                }
            }
        }.getWritableDatabase();
        return database;
    }

    /** Makes the class's table, or adds the columns of fields it lacks. */
    private static void createTable(SQLiteDatabase db, Class<?> type) {
        String table = table(type);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(type)) {
            if (!isId(field)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        // Columns are only ever added, on every open, whatever the version; on a version change
        // LitePal also drops the columns and tables that are no longer mapped, which this stub
        // never does.
        for (Field field : fields(type)) {
            if (!isId(field) && !columns.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("alter table " + table + " add column " + field.getName() + ' ' + columnType(field.getType()));
            }
        }
    }

    public static String table(Class<?> type) {
        return type.getSimpleName();
    }

    /** The fields stored as columns: instance fields of a column type, up to LitePalSupport. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    /** The bean's field values by column; with changedOnly, only those not null, 0 or false. */
    public static ContentValues values(Object bean, boolean changedOnly) {
        ContentValues values = new ContentValues();
        for (Field field : fields(bean.getClass())) {
            if (isId(field)) {
                continue;
            }
            Object value = get(field, bean);
            if (changedOnly && (value == null || Boolean.FALSE.equals(value)
                    || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue;
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof String) {
                values.put(field.getName(), (String) value);
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    public static long getId(Object bean) {
        for (Field field : fields(bean.getClass())) {
            if (isId(field)) {
                return ((Number) get(field, bean)).longValue();
            }
        }
        return 0;
    }

    public static void setId(Object bean, long id) {
        for (Field field : fields(bean.getClass())) {
            if (isId(field)) {
                set(field, bean, field.getType() == int.class || field.getType() == Integer.class ? (Object) (int) id : (Object) id);
            }
        }
    }

    /** The rows that match selection (with ? bound to args), in id order, as beans. */
    public static <T> List<T> query(Class<T> type, String selection, String[] args) {
        List<T> beans = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor cursor = database().query(table(type), null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T bean = newInstance(type);
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(isId(field) ? "id" : field.getName());
                    if (column < 0 || cursor.isNull(column)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    Object value;
                    if (t == String.class) {
                        value = cursor.getString(column);
                    } else if (t == int.class || t == Integer.class) {
                        value = cursor.getInt(column);
                    } else if (t == long.class || t == Long.class) {
                        value = cursor.getLong(column);
                    } else if (t == boolean.class || t == Boolean.class) {
                        value = cursor.getInt(column) != 0;
                    } else if (t == float.class || t == Float.class) {
                        value = cursor.getFloat(column);
                    } else {
                        value = cursor.getDouble(column);
                    }
                    set(field, bean, value);
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    /** A new bean from the constructor with the fewest parameters, given null, 0 and false. */
    private static <T> T newInstance(Class<T> type) {
        Constructor<?> fewest = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (fewest == null || constructor.getParameterCount() < fewest.getParameterCount()) {
                fewest = constructor;
            }
        }
        Class<?>[] types = fewest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == char.class) {
                args[i] = '\0';
            } else if (types[i].isPrimitive()) {
                args[i] = types[i] == long.class ? 0L : types[i] == float.class ? 0f : types[i] == double.class ? 0d
                        : types[i] == short.class ? (short) 0 : types[i] == byte.class ? (byte) 0 : (Object) 0;
            }
        }
        try {
            fewest.setAccessible(true);
            return type.cast(fewest.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make a " + type.getName(), e);
        }
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The arguments bound to the ? of a LitePal condition array: all but the first element. */
    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** The where clause of a LitePal condition array: its first element, or null for all rows. */
    public static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
