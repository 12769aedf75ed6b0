// Stand-in for NiceDialog (com.othershe.nicedialog): callback that binds the dialog's views once they are inflated.
package com.othershe.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
