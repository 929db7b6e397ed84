/*
 * Component that pairs the application and retained module components and hands them to view model
 * creation. getViewModelFactories assembles a fresh key map and a ComponentBuilder over both
 * components on each call.
 */
package app.startup;

import activity.ActivityInjector;
import builders.ComponentBuilder;

import com.google.common.collect.ImmutableMap;

import generated.GeneratedComponent;
import inject.LazyKeyMap;
import lifecycle.ViewModelFactories;
import lifecycle.ViewModelFactoryEntryPoint;
import managers.ActivityEntryPoint;

public final class ViewModelComponent implements ActivityInjector, ViewModelFactoryEntryPoint, ActivityEntryPoint, GeneratedComponent {
    public final ViewModelComponent self = this;
    public final AppComponent appComponent;
    public final ModuleComponent moduleComponent;

    public ViewModelComponent(AppComponent appComponent, ModuleComponent moduleComponent) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
    }

    /**
     * Nothing is cached: each call allocates a new map, key wrapper and builder.
     */
    public final ViewModelFactories getViewModelFactories() {
        Boolean enabled = Boolean.TRUE;
        // Keys name the view model classes.
        ImmutableMap map = ImmutableMap.of("i1.T", enabled, "h1.p", enabled);
        LazyKeyMap keys = new LazyKeyMap(map);
        ModuleComponent module = moduleComponent;
        AppComponent app = appComponent;
        // The builder gets both components, unlike AppComponent.factoryInputs, which passes only
        // the application component.
        ComponentBuilder builder = new ComponentBuilder(app, module);
        return new ViewModelFactories(keys, builder);
    }
}
