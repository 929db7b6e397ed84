package node;

/** Stand-in for a Markdown parser internal (renamed class): only the members this app's code calls. */
public class DelimiterNode extends LinkedNode {}
