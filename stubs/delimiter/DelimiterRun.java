package delimiter;

/** Stand-in for a Markdown parser internal (renamed class): only the members this app's code calls. */
public class DelimiterRun {
    public boolean canOpen, canClose;
    public int length, originalLength;
}
