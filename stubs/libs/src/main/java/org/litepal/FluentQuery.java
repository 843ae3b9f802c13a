// Stand-in for LitePal's FluentQuery (org.litepal): a query by where clause, waiting for its class.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> type) {
        return Mapper.query(type, Mapper.where(conditions), Mapper.args(conditions));
    }
}
