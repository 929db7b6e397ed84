/*
 * Retained-scope component holding the application component and a lifecycle provider; the
 * provider wraps ComponentProvider, whose get builds a new RetainedLifecycle.
 */
package app.startup;

import generated.GeneratedComponent;
import inject.CachedProvider;
import inject.InstanceProvider;
import managers.RetainedEntryPoint;
import managers.RetainedLifecycleEntryPoint;

public final class ModuleComponent implements RetainedEntryPoint, RetainedLifecycleEntryPoint, GeneratedComponent {
    public final ModuleComponent self = this;
    public final AppComponent appComponent;
    public final InstanceProvider lifecycleProvider;

    public ModuleComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // Each ModuleComponent gets its own lifecycle provider instance.
        lifecycleProvider = CachedProvider.of(new ComponentProvider());
    }
}
