/*
 * Builds Firebase components on request. The index fixed at construction picks which registrar
 * factory method receives the component container, and that method's result is returned unchanged.
 * As a result, one class serves as the factory for many components, one index each.
 */
package firebase.registrar;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarComponentFactory implements ComponentFactory {
    /**
     * Indexes 0 to 9 each pick a specific registrar call; every other value, negatives included,
     * goes to the user-agent publisher call in the default branch.
     */
    public final int index;

    public RegistrarComponentFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (index) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                // Indexes 1 to 3 and 4 to 7 select different calls on the same registrar, so
                // renumbering the cases changes which component each caller receives.
                return TransportRegistrar.c(container);
            case 2:
                return TransportRegistrar.b(container);
            case 3:
                return TransportRegistrar.a(container);
            case 4:
                return ExecutorsRegistrar.g(container);
            case 5:
                return ExecutorsRegistrar.e(container);
            case 6:
                return ExecutorsRegistrar.a(container);
            case 7:
                return ExecutorsRegistrar.d(container);
            case 8:
                return FirebaseDynamicLinkRegistrar.a(container);
            case 9:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return DefaultUserAgentPublisher.a(container);
        }
    }
}
