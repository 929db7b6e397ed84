package node;

/** Stand-in for a Markdown parser internal (renamed class): only the members this app's code calls. */
public class LinkedNode {
    public LinkedNode parent, previous, next, lastChild;

    public void appendChild(LinkedNode child) {}

    public void unlink() {}
}
