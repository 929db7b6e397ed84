package T0;

/** Stand-in for a renamed SDK callback (no served package has it): only the members this app's code calls. */
public interface s_2 {
    void run();
}
