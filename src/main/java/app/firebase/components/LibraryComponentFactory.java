/*
 * Acts as a Firebase component factory whose behaviour is fixed by a kind number at construction.
 * Kind 0 passes the name, the argument cast to Component, and the container to ComponentMonitor.a.
 * Any other kind casts the argument to a VersionExtractor and passes it to
 * LibraryVersionComponent.a. The argument must match the kind, or create throws
 * ClassCastException.
 */
package app.firebase.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class LibraryComponentFactory implements ComponentFactory {
    public final int kind;
    public final String name;
    public final Object argument;

    public LibraryComponentFactory(String str, Object obj, int i) {
        this.kind = i;
        this.name = str;
        this.argument = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return ComponentMonitor.a(this.name, (Component) this.argument, componentContainer);
            default:
                return LibraryVersionComponent.a(this.name, (LibraryVersionComponent.VersionExtractor) this.argument, componentContainer);
        }
    }
}
