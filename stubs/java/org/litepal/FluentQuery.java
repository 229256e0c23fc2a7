// Stand-in for LitePal (not served by any registry): LitePal.where(...).order(...).limit(...)
// .find(Class) reads rows of the class's table.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String orderBy;
    private String limit;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, conditions, orderBy, limit);
    }
}
