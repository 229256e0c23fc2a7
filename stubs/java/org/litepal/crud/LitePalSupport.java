// Stand-in for LitePal (not served by any registry): base class of the app's table classes
// (entity.dbtable.*). save() inserts the object as a row of its class's table (or updates the row
// it was read from / saved to before). Needs LitePal.initialize(context) first.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id (SQLite rowid) once saved or read; 0 for a new object. */
    protected long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this, baseObjId);
        return baseObjId > 0;
    }
}
