// Stand-in for NiceDialog (not served by any registry): the app fills and wires the dialog's views
// here once the layout is inflated.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
