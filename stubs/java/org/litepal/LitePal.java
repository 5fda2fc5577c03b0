/*
 * Stand-in for LitePal's static API (LitePal is not served by any registry here): a small
 * replacement written from the app's calls. initialize(context) must run first (Application.onCreate).
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Connector.setContext(context);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /**
     * Only this row is deleted, whereas LitePal also deletes the rows of other tables whose
     * foreign key points at it.
     */
    public static int delete(Class<?> modelClass, long id) {
        return Connector.getDatabase().delete(Connector.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static class FluentQuery {
        private final String where;
        private final String[] args;

        FluentQuery(String where, String[] args) {
            this.where = where;
            this.args = args;
        }

        public <T> T findFirst(Class<T> modelClass, boolean isEager) {
            List<T> list = LitePalSupport.find(modelClass, where, args, "1", isEager);
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
