/*
 * Exercises a QueryBuilder join and TableStatements' SQL on an in-memory SQLite database, and
 * ScheduledRxBase's wrapping of a callable into an Observable. The join test creates USER and STEP
 * tables, fills them through statements from TableStatements, then assembles a SELECT with JOIN,
 * ON and WHERE by hand from the join's alias, properties and collected conditions, and runs it.
 * StepProperties and UserDao supply the greenDAO Property objects for those columns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoCopiesTest {

    @Test
    public void joinAndInsertRunOnSqlite() {
        // SQLiteDatabase.create(null) opens a database held only in memory, so each run starts
        // empty.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE USER (_id INTEGER PRIMARY KEY, NAME TEXT)");
        db.execSQL("CREATE TABLE STEP (_id INTEGER PRIMARY KEY, USER_ID INTEGER, COUNT INTEGER)");
        TableStatements users = new TableStatements(db, "USER", new String[]{"_id", "NAME"}, new String[]{"_id"});
        TableStatements steps = new TableStatements(db, "STEP", new String[]{"_id", "USER_ID", "COUNT"},
                new String[]{"_id"});
        insert(users.insertStatement(), 1, "ann");
        insert(users.insertStatement(), 2, "bob");
        insert(steps.insertStatement(), 1, 1, 500);
        insert(steps.insertStatement(), 2, 2, 9000);
        // Bob owns two steps, 9000 and 20, and Ann one of 500; the join should keep only Bob's.
        insert(steps.insertStatement(), 3, 2, 20);

        UserDao userDao = new UserDao(db);
        // Links STEP's USER_ID under the base alias T to USER's _id under alias J1.
        QueryBuilder<Object, Object> join = new QueryBuilder<>("T", StepProperties.UserId, userDao,
                UserDao.Properties.Id, "J1");
        // Conditions added here belong to the joined table and are later written with its J1
        // prefix.
        join.whereOr(UserDao.Properties.Name.eq("bob"), UserDao.Properties.Name.eq("cat"));
        StringBuilder sql = new StringBuilder(steps.selectSql()).append("JOIN USER ")
                .append(join.getTableAlias()).append(" ON ");
        // Together with the next line this builds the ON clause T."USER_ID"=J1."_id" from the
        // join's own fields.
        SqlUtils.appendProperty(sql, join.tableName, join.primaryProperty).append('=');
        SqlUtils.appendProperty(sql, join.getTableAlias(), join.secondaryProperty).append(" WHERE ");
        List<Object> values = new ArrayList<>();
        // Each condition writes its SQL and appends its bound values in the same order, so the
        // values list lines up with the ? placeholders.
        for (WhereCondition condition : join.conditionCollector.conditions) {
            condition.appendTo(sql, join.getTableAlias());
            condition.appendValuesTo(values);
        }
        assertEquals("(J1.\"NAME\"=? OR J1.\"NAME\"=?)", sql.substring(sql.indexOf("WHERE ") + 6));

        // rawQuery takes only string arguments, so values are converted; ordering by T._id puts
        // step 2 (9000) before step 3 (20), read from COUNT, the third column.
        try (Cursor cursor = db.rawQuery(sql + " ORDER BY T._id", values.stream().map(String::valueOf)
                .toArray(String[]::new))) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(9000, cursor.getInt(2));
            cursor.moveToNext();
            assertEquals(20, cursor.getInt(2));
        }
        // The count statement counts all three STEP rows; the join's conditions do not touch it.
        assertEquals(3, steps.countStatement().simpleQueryForLong());
        // a condition on a column of another table is refused
        assertThrows(DaoException.class, () -> join.where(StepProperties.Count.gt(100)));
    }

    @Test
    public void rxBaseWrapsCallableOnItsScheduler() {
        // Comparing thread names tells whether the callable ran on the subscribing thread or
        // elsewhere.
        String caller = Thread.currentThread().getName();

        // With no scheduler given, the callable runs on the thread that subscribes, here the test
        // thread through toBlocking.
        assertEquals(caller, new ScheduledRxBase().wrapCallable(() -> Thread.currentThread().getName())
                .toBlocking().single());
        assertNotEquals(caller, new ScheduledRxBase(Schedulers.newThread())
                .wrapCallable(() -> Thread.currentThread().getName()).toBlocking().single());
        // a failing callable ends the observable with its error
        RuntimeException error = assertThrows(RuntimeException.class, () -> new ScheduledRxBase()
                .wrapCallable(() -> {
                    throw new IOException("disk full");
                }).toBlocking().single());
        // The checked IOException reaches the test wrapped in a RuntimeException, with the
        // original as its cause.
        assertEquals("disk full", error.getCause().getMessage());
    }

    /**
     * Binds values to parameters 1, 2, ... in order, Strings as text and anything else cast to
     * Integer and bound as long, so another type would fail the cast. clearBindings comes first so
     * that values bound for an earlier row carry nothing over.
     */
    private static void insert(DatabaseStatement statement, Object... values) {
        statement.clearBindings();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                statement.bindString(i + 1, (String) values[i]);
            } else {
                statement.bindLong(i + 1, (Integer) values[i]);
            }
        }
        statement.executeInsert();
    }

    /** Columns of the STEP table. */
    static class StepProperties {
        /**
         * The first argument is the column's ordinal in STEP, matching the CREATE TABLE order:
         * USER_ID 1, COUNT 2.
         */
        static final Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        static final Property Count = new Property(2, Integer.class, "count", false, "COUNT");
    }

    /** A greenDAO DAO of the USER table; only its table and properties are used. */
    public static class UserDao extends AbstractDao<Object, Long> {
        public static final String TABLENAME = "USER";

        /** Columns of the USER table. */
        public static class Properties {
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        }

        UserDao(Database db) {
            // greenDAO's DaoConfig reads TABLENAME and the nested Properties class of the DAO
            // class by reflection, which is why both are public static here.
            super(new DaoConfig(db, UserDao.class));
        }

        @Override
        protected Object readEntity(Cursor cursor, int offset) {
            return null;
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            return null;
        }

        @Override
        protected void readEntity(Cursor cursor, Object entity, int offset) {
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, Object entity) {
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, Object entity) {
        }

        @Override
        protected Long updateKeyAfterInsert(Object entity, long rowId) {
            return rowId;
        }

        @Override
        protected Long getKey(Object entity) {
            return null;
        }

        @Override
        protected boolean hasKey(Object entity) {
            return false;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return false;
        }
    }
}
