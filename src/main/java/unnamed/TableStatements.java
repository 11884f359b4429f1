/*
 * Caches the SQL text and the compiled greenDAO statements for one table, built from its name, all
 * of its columns and its primary-key columns. Each accessor builds its value on the first call and
 * returns the cached one afterwards. Statements are compiled against the database given to the
 * constructor, and the select strings use the table alias T.
 */
package unnamed;

import org.greenrobot.greendao.internal.SqlUtils;

public class TableStatements {

    private final org.greenrobot.greendao.database.Database database;
    private final String tableName;
    private final String[] columns;
    private final String[] primaryKeyColumns;

    /**
     * Each compiled statement is created at most once per kind and kept for reuse; this class
     * never closes the ones it keeps.
     */
    private org.greenrobot.greendao.database.DatabaseStatement insertStatement;
    private org.greenrobot.greendao.database.DatabaseStatement insertOrReplaceStatement;
    private org.greenrobot.greendao.database.DatabaseStatement updateStatement;
    private org.greenrobot.greendao.database.DatabaseStatement deleteStatement;
    private org.greenrobot.greendao.database.DatabaseStatement countStatement;

    /**
     * Volatile so a string built by one thread is seen whole by others; a race only builds the
     * same text twice from the same final inputs.
     */
    private volatile String selectSql;
    private volatile String selectByPkSql;
    private volatile String selectByKeysSql;
    private volatile String selectByRowIdSql;


    public TableStatements(org.greenrobot.greendao.database.Database database, String tableName,
                           String[] allColumns, String[] pkColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = allColumns;
        this.primaryKeyColumns = pkColumns;
    }

    public org.greenrobot.greendao.database.DatabaseStatement insertStatement() {
        // Compiles outside the lock, then stores the result under the lock only if no other thread
        // stored one first.
        if (insertStatement == null) {
            String sql = SqlUtils.createSqlInsert("INSERT INTO ", tableName, columns);
            org.greenrobot.greendao.database.DatabaseStatement newInsertStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = newInsertStatement;
                }
            }
            // A thread that lost the race closes its own copy, so only one compiled insert
            // statement stays open.
            if (insertStatement != newInsertStatement) {
                newInsertStatement.close();
            }
        }
        return insertStatement;
    }

    public org.greenrobot.greendao.database.DatabaseStatement insertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            String sql = SqlUtils.createSqlInsert("INSERT OR REPLACE INTO ", tableName, columns);
            org.greenrobot.greendao.database.DatabaseStatement newInsertOrReplaceStatement = database.compileStatement(sql);
            synchronized (this) {
                if (insertOrReplaceStatement == null) {
                    insertOrReplaceStatement = newInsertOrReplaceStatement;
                }
            }
            // Same compile-then-store pattern as insertStatement; INSERT OR REPLACE overwrites a
            // row whose key already exists.
            if (insertOrReplaceStatement != newInsertOrReplaceStatement) {
                newInsertOrReplaceStatement.close();
            }
        }
        return insertOrReplaceStatement;
    }

    public String selectSql() {
        if (selectSql == null) {
            selectSql = SqlUtils.createSqlSelect(tableName, "T", columns, false);
        }
        return selectSql;
    }

    public String selectByPkSql() {
        if (selectByPkSql == null) {
            // Selects only the primary-key columns and adds no WHERE clause.
            selectByPkSql = SqlUtils.createSqlSelect(tableName, "T", primaryKeyColumns, false);
        }
        return selectByPkSql;
    }

    public String selectByKeysSql() {
        if (selectByKeysSql == null) {
            // The select text ends in a space after the alias, so WHERE follows directly; with key
            // column _id this yields ... WHERE T."_id"=? and several keys are joined by AND.
            StringBuilder stringBuilder = new StringBuilder(selectSql());
            stringBuilder.append("WHERE ");
            SqlUtils.appendColumnsEqValue(stringBuilder, "T", primaryKeyColumns);
            selectByKeysSql = stringBuilder.toString();
        }
        return selectByKeysSql;
    }

    public org.greenrobot.greendao.database.DatabaseStatement updateStatement() {
        if (updateStatement == null) {
            // Sets every column and matches on the key columns, so all column values are bound
            // first and key values after them; for example, 3 columns and 1 key give 4 parameters.
            String sql = SqlUtils.createSqlUpdate(tableName, columns, primaryKeyColumns);
            org.greenrobot.greendao.database.DatabaseStatement newUpdateStatement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = newUpdateStatement;
                }
            }
            if (updateStatement != newUpdateStatement) {
                newUpdateStatement.close();
            }
        }
        return updateStatement;
    }

    public String selectByRowIdSql() {
        if (selectByRowIdSql == null) {
            // Matches on SQLite's implicit ROWID rather than on the primary-key columns.
            selectByRowIdSql = selectSql() + "WHERE ROWID=?";
        }
        return selectByRowIdSql;
    }

    public org.greenrobot.greendao.database.DatabaseStatement deleteStatement() {
        if (deleteStatement == null) {
            // Deletes by primary key only, binding one value per key column.
            String sql = SqlUtils.createSqlDelete(tableName, primaryKeyColumns);
            org.greenrobot.greendao.database.DatabaseStatement newDeleteStatement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = newDeleteStatement;
                }
            }
            if (deleteStatement != newDeleteStatement) {
                newDeleteStatement.close();
            }
        }
        return deleteStatement;
    }

    /**
     * The whole method holds the lock instead of using the compile-then-store pattern, so the
     * count statement is compiled at most once.
     */
    public synchronized org.greenrobot.greendao.database.DatabaseStatement countStatement() {
        if (countStatement == null) {
            String sql = SqlUtils.createSqlCount(tableName);
            countStatement = database.compileStatement(sql);
        }
        return countStatement;
    }

}
