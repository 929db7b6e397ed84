/*
 * Activity-level component that keeps the ViewModelComponent it was constructed with and serves as
 * the entry point for recognition list, image search and view model lookups.
 */
package app.startup;

import generated.GeneratedComponent;
import app.dalridex.RecognitionListEntryPoint;
import app.detail2.ImageSearchEntryPoint;
import lifecycle.ViewModelEntryPoint;

public final class ActivityComponent implements RecognitionListEntryPoint, ImageSearchEntryPoint, ViewModelEntryPoint, GeneratedComponent {
    public final ViewModelComponent viewModelComponent;

    public ActivityComponent(ViewModelComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }
}
