// Stand-in for LitePal (not served by any registry): real storage in one SQLite database
// ("litepal.db", android.database.sqlite). Each LitePalSupport subclass is a table named after the
// class (created on first use, no litepal.xml); its columns are the class's own non-static,
// non-transient fields of type String, int, long, boolean, float, double (or their boxes), named
// as the fields (quoted, so a field may be called e.g. "from"). Rows are identified by SQLite's
// rowid; a model class needs a no-argument constructor to be read back. Only the calls the app makes:
// initialize(Context) (once, from the Application), where(...).order(...).limit(...).find(Class)
// and LitePalSupport.save().
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            appContext = context.getApplicationContext();
            database = null;
            createdTables.clear();
        }
    }

    /** conditions[0] is the WHERE clause with '?' placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Used by LitePalSupport.save(): updates row rowId if it exists, else inserts; returns the rowid. */
    public static long save(Object model, long rowId) {
        SQLiteDatabase db = tableFor(model.getClass());
        String table = '"' + model.getClass().getSimpleName() + '"';
        List<Field> fields = columns(model.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            String sep = i > 0 ? ", " : "";
            names.append(sep).append('"').append(fields.get(i).getName()).append('"');
            marks.append(sep).append('?');
            sets.append(sep).append('"').append(fields.get(i).getName()).append("\" = ?");
        }
        if (rowId > 0) {
            SQLiteStatement update = db.compileStatement("UPDATE " + table + " SET " + sets + " WHERE rowid = " + rowId);
            bind(update, fields, model);
            int updated = update.executeUpdateDelete();
            update.close();
            if (updated > 0) {
                return rowId;
            }
        }
        SQLiteStatement insert = db.compileStatement("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
        bind(insert, fields, model);
        long id = insert.executeInsert();
        insert.close();
        return id;
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = tableFor(modelClass);
        StringBuilder sql = new StringBuilder("SELECT rowid AS litepal_rowid_, * FROM \"").append(modelClass.getSimpleName()).append('"');
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            sql.append(" WHERE ").append(conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field baseObjId = LitePalSupport.class.getDeclaredField("baseObjId");
            baseObjId.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    readValue(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, model);
                }
                if (model instanceof LitePalSupport) {
                    baseObjId.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("litepal_rowid_")));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        if (database == null || !database.isOpen()) {
            // Version 1 with empty onCreate and onUpgrade: tables are made only in tableFor below,
            // and nothing is migrated when a model changes.
            database = new SQLiteOpenHelper(appContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            createdTables.clear();
        }
        if (createdTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(modelClass.getSimpleName()).append("\" (");
            List<Field> fields = columns(modelClass);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> type = fields.get(i).getType();
                String sqlType = type == String.class ? "TEXT"
                        : (type == float.class || type == Float.class || type == double.class || type == Double.class) ? "REAL"
                        : "INTEGER";
                sql.append(i > 0 ? ", " : "").append('"').append(fields.get(i).getName()).append("\" ").append(sqlType);
            }
            // CREATE TABLE IF NOT EXISTS never alters a table that already exists, so a field
            // added to a model later has no column. Reading such a model then fails in
            // getColumnIndexOrThrow, and saving it fails on the unknown column. LitePal instead
            // upgrades its tables when the version in litepal.xml is raised.
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static final Set<Class<?>> COLUMN_TYPES = new HashSet<Class<?>>(Arrays.<Class<?>>asList(
            String.class, int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class,
            float.class, Float.class, double.class, Double.class));

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only the types in COLUMN_TYPES become columns; a Date, short, char or byte[]
                // field is silently skipped here and reads back as its default, whereas LitePal
                // stores those types too.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && COLUMN_TYPES.contains(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void bind(SQLiteStatement statement, List<Field> fields, Object model) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object value = fields.get(i).get(model);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof String) {
                    statement.bindString(i + 1, (String) value);
                } else if (value instanceof Boolean) {
                    statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else {
                    statement.bindDouble(i + 1, ((Number) value).doubleValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else {
            field.set(model, cursor.getDouble(index));
        }
    }
}
