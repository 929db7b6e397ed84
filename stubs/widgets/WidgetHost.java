package widgets;

/** Stand-in for a UI-library internal (renamed class): only the members this app's code calls. */
public class WidgetHost {
}
