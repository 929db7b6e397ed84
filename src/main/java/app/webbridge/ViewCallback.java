/*
 * Abstract pair of hooks: bindView receives a view to work with and release lets subclasses let go
 * of it.
 */
package app.webbridge;

import android.view.View;

public abstract class ViewCallback {

    public abstract void bindView(View webView);

    public abstract void release();

}
