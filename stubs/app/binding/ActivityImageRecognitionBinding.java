package app.binding;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. An observer with its disposable holder. */
public class ActivityImageRecognitionBinding {
    public Object holder;
    public Object observer;
}
