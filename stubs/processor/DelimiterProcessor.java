package processor;

import delimiter.DelimiterRun;
import node.NodeSequence;

/** Stand-in for a Markdown parser internal (renamed class): only the members this app's code calls. */
public interface DelimiterProcessor {
    char getOpenChar();

    char getCloseChar();

    int getLength();

    int getMatchRule(DelimiterRun opener, DelimiterRun closer);

    void insertDelimiter(NodeSequence opener, NodeSequence closer, int length);
}
