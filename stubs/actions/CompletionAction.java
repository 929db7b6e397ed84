package actions;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public interface CompletionAction {
    /** Whether the error may end the stream as a completion. */
    boolean test(Throwable error) throws Exception;
}
