package components;

/** Stand-in for the DI library's marker of generated components: only the members this app's code calls. */
public interface GeneratedComponent {
}
