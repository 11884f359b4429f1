/*
 * Holds the WHERE conditions for one table alias of a greenDAO query. addConditions checks
 * conditions and appends them to the list. combineConditions joins two or more conditions with an
 * operator into one bracketed StringCondition. Both pass each condition through checkCondition,
 * which throws DaoException when a PropertyCondition names a property that the DAO lacks; other
 * condition kinds pass unchecked.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the WHERE conditions of one table alias. Property conditions must name a property of
 * the alias's DAO; combined conditions are written against the alias.
 */
class ConditionCollector<T> {

    private final AbstractDao<T, ?> dao;
    private final String tableAlias;
    final List<WhereCondition> conditions = new ArrayList<>();

    ConditionCollector(AbstractDao<T, ?> dao, String tableAlias) {
        this.dao = dao;
        this.tableAlias = tableAlias;
    }

    void addConditions(WhereCondition cond, WhereCondition... condMore) {
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition more : condMore) {
            checkCondition(more);
            conditions.add(more);
        }
    }

    /**
     * The operator is inserted as given, so it needs its own spaces. " OR " on conditions a and b
     * gives "(a OR b)", with a's values before b's.
     */
    WhereCondition combineConditions(String operator, WhereCondition cond1, WhereCondition cond2,
                                     WhereCondition... condMore) {
        StringBuilder sql = new StringBuilder("(");
        List<Object> values = new ArrayList<>();
        append(sql, values, cond1);
        sql.append(operator);
        append(sql, values, cond2);
        for (WhereCondition more : condMore) {
            sql.append(operator);
            append(sql, values, more);
        }
        sql.append(')');
        // The values stay in the same order as their placeholders in the SQL, which positional
        // binding relies on.
        return new WhereCondition.StringCondition(sql.toString(), values.toArray());
    }

    private void append(StringBuilder sql, List<Object> values, WhereCondition cond) {
        checkCondition(cond);
        // The condition's SQL is written against tableAlias, so its columns are qualified by the
        // alias.
        cond.appendTo(sql, tableAlias);
        cond.appendValuesTo(values);
    }

    private void checkCondition(WhereCondition cond) {
        if (!(cond instanceof WhereCondition.PropertyCondition)) {
            return;
        }
        Property property = ((WhereCondition.PropertyCondition) cond).property;
        for (Property own : dao.getProperties()) {
            // The match is by identity: the Property must be the very instance that the DAO holds,
            // not an equal copy.
            if (own == property) {
                return;
            }
        }
        throw new DaoException("Property '" + property.name + "' is not part of " + dao.getTablename());
    }
}
