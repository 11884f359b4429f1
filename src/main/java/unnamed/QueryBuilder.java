/*
 * Gathers greenDAO WhereCondition objects for one aliased table into a ConditionCollector bound to
 * the DAO and alias. where and whereOr add conditions to that collector and return this for
 * chaining. and and or only build combined conditions for the caller to pass on.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds a table alias together with its own WHERE conditions. Conditions added via where are concatenated by AND;
 * use the or methods to concatenate with OR.
 */
public class QueryBuilder<SRC, DST> {

    final AbstractDao<DST, ?> entityDao;
    final Property primaryProperty;
    final Property secondaryProperty;
    final String tableName;
    final String tableAlias;
    final ConditionCollector<DST> conditionCollector;

    public QueryBuilder(String tableName, Property property, AbstractDao<DST, ?> entityDao, Property secondProperty,
                        String tableAlias) {
        this.tableName = tableName;
        this.primaryProperty = property;
        this.entityDao = entityDao;
        this.secondaryProperty = secondProperty;
        this.tableAlias = tableAlias;
        // The collector is created once per builder with the same DAO and alias, so every
        // condition added later is tied to that alias.
        conditionCollector = new ConditionCollector<>(entityDao, tableAlias);
    }

    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        // Returns the combined condition without storing it; it takes effect only once passed to
        // where.
        return conditionCollector.combineConditions(" OR ", cond1, cond2, condMore);
    }

    public String getTableAlias() {
        return tableAlias;
    }

    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return conditionCollector.combineConditions(" AND ", cond1, cond2, condMore);
    }

    public QueryBuilder<SRC, DST> where(WhereCondition cond, WhereCondition... condMore) {
        conditionCollector.addConditions(cond, condMore);
        return this;
    }

    public QueryBuilder<SRC, DST> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        // Combines the arguments with OR first, then adds that group as a single condition next to
        // those added by where.
        conditionCollector.addConditions(or(cond1, cond2, condMore));
        return this;
    }

}
