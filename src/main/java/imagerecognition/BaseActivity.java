/*
 * Activities extending this give their fragments the application's component. The application must
 * implement ComponentOwner or the cast throws ClassCastException.
 */
package imagerecognition;

import androidx.appcompat.app.AppCompatActivity;

import componentholder.ComponentHolder;
import generated.ComponentOwner;

/**
 * Base of the injected recognition activity: its fragments take their component from the
 * application's component.
 */
public abstract class BaseActivity extends AppCompatActivity implements ComponentHolder {

    @Override
    public Object getComponent() {
        return ((ComponentOwner) getApplication()).getComponent();
    }
}
