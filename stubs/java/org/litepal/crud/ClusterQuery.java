// Stand-in for the ORM library's query builder: DataSupport.order(..)/where(..) then find(..).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] conditions;
    String orderBy;

    ClusterQuery() {
    }

    /** conditions[0] is an SQL where clause with ? marks, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** Matching rows, in insertion order unless ordered; never null. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
