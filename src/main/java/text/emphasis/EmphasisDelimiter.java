/*
 * Emphasis rule for one character that both opens and closes. getMatchRule decides how many
 * characters a matched opener and closer use, with 0 meaning no match. insertDelimiter then wraps
 * the nodes between the two in a new node placed right after the opener.
 */
package text.emphasis;

import delimiter.DelimiterRun;

import node.DelimiterNode;
import node.LinkedNode;
import node.TextNode;
import node.NodeSequence;

import processor.DelimiterProcessor;

public final class EmphasisDelimiter implements DelimiterProcessor {
    public final char delimiter;

    public EmphasisDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }

    @Override
    public char getOpenChar() {
        return delimiter;
    }

    @Override
    public char getCloseChar() {
        return delimiter;
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public int getMatchRule(DelimiterRun opener, DelimiterRun closer) {
        // The multiple-of-three check applies only when either run could play both roles. For
        // example, an opener of length 2 and a closer of length 1 sum to 3, and 1 is not a
        // multiple of 3, so the result is 0 and they do not pair.
        if (opener.canClose || closer.canOpen) {
            int localSum = closer.originalLength;
            int totalSum = localSum + opener.originalLength;
            if ((localSum % 3 != 0) && (totalSum % 3 == 0)) {
                return 0;
            }
        }
        // Two characters are used only when both runs still have at least two; otherwise one is
        // used.
        return (opener.length >= 2 && closer.length >= 2) ? 2 : 1;
    }

    @Override
    public void insertDelimiter(NodeSequence opener, NodeSequence closer, int length) {
        String.valueOf(delimiter);
        LinkedNode node = length == 1
                ? new DelimiterNode() : new TextNode();
        LinkedNode next;
        LinkedNode start = opener.next;
        // The walk saves next before appendChild moves the node, and stops at the closer or at the
        // end of the list.
        while (start != null && start != closer) {
            next = start.next;
            node.appendChild(start);
            start = next;
        }
        node.unlink();
        LinkedNode tmp = opener.next;
        node.next = tmp;
        if (tmp != null) {
            tmp.previous = node;
        }
        node.previous = opener;
        opener.next = node;
        LinkedNode lastOpener = opener.parent;
        node.parent = lastOpener;
        // If the new node ends the list, the opener's parent must be non-null so that its
        // lastChild can point at the new node.
        if (node.next == null) {
            lastOpener.lastChild = node;
        }
    }
}
