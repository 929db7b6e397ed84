/*
 * Builder-side holder with two mutable ProviderFactory fields, one per view model; both stay null
 * until assigned.
 */
package app.startup;

import generated.GeneratedComponent;
import lifecycle.ViewModelComponentBuilder;

public final class ProviderHolder implements ViewModelComponentBuilder, GeneratedComponent {
    public ProviderFactory imageSearchProvider;
    public ProviderFactory recognitionListProvider;
}
