/*
 * Application base class that owns the dependency component through a ComponentManager and returns
 * it from getComponent; onCreate runs a one-time injection step before the platform's onCreate.
 */
package app.startup;

import android.app.Application;

import app.config.SessionJsonBuilder;

import com.sylerel.medical.app.application.MyApplication;

import generated.ComponentOwner;
import managers.ComponentManager;

public abstract class BaseApplication extends Application implements ComponentOwner {
    public boolean injected = false;
    public final ComponentManager componentHolder = new ComponentManager(new SessionJsonBuilder(this, 1));

    @Override
    public final Object getComponent() {
        return this.componentHolder.getComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps the block to one run; the casts throw ClassCastException if the component
        // is not a CancelEvent or the subclass is not MyApplication.
        if (!this.injected) {
            this.injected = true;
            // The component has no members to inject into the application.
            CancelEvent component = (CancelEvent) this.componentHolder.getComponent();
            MyApplication application = (MyApplication) this;
        }
        super.onCreate();
    }
}
