/*
 * Holds four untyped slots whose meaning depends on how an instance was built; each group of
 * methods casts the slots to the types it expects. The Boolean/Double constructors and getters
 * treat the slots as flag, number, flag, number. createConfiguration stores two owners and two
 * types. The text methods read a render configuration, a tagged handler, a SpanTextBuilder and a
 * map of node visitors. The proxy setters and createConnection use two addresses and two strings.
 */
package app.net.proxy;

import adsession.CreativeType;
import adsession.ImpressionType;
import adsession.Owner;

import com.google.common.base.Preconditions;

import config.RenderConfiguration;

import connect.ProxiedAddress;

import defaults.Defaults;

import feedback2.MultiListener;
import feedback2.TaggedHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Map;

import listeners.NodeListener;

import state.StateSource;
import state.StateValue;

import text.NodeVisitor;
import text.SpanTextBuilder;

import tree.TreeNode;

public final class ProxyTunnelState {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ProxyTunnelState(StateSource stateSource, StateSource stateSource2, StateValue stateValue, StateValue stateValue2) {
        this.first = stateSource;
        this.second = stateSource2;
        this.third = stateValue;
        this.fourth = stateValue2;
    }

    public ProxyTunnelState() {
    }

    /**
     * Kind 2 leaves every slot null. Kind 4 gives TRUE, null, FALSE, null. Any other kind gives
     * three empty ArrayLists and Defaults.INITIAL.
     */
    public ProxyTunnelState(int i) {
        switch (i) {
            case 2:
                // all slots stay unset
                return;
            case 4:
                initValues(Boolean.TRUE, null, Boolean.FALSE, null);
                return;
            default:
                this.first = new ArrayList();
                this.second = new ArrayList();
                this.third = new ArrayList();
                this.fourth = Defaults.INITIAL;
                return;
        }
    }

    public ProxyTunnelState(Boolean bool, Double d) {
        this(bool, d, Boolean.FALSE, null);
    }

    public ProxyTunnelState(Boolean bool, Double d, Boolean bool2, Double d2) {
        initValues(bool, d, bool2, d2);
    }

    /**
     * The third slot stores the AND of both flags rather than bool2 itself: (TRUE, 1.0, TRUE, 2.0)
     * stores TRUE, and (FALSE, 1.0, TRUE, 2.0) stores FALSE. A null bool throws
     * NullPointerException on unboxing; bool2 is unboxed only when bool is true.
     */
    private void initValues(Boolean bool, Double d, Boolean bool2, Double d2) {
        this.first = bool;
        this.second = d;
        this.third = Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
        this.fourth = d2;
    }

    /**
     * Rejects an impression owner of NONE, and rejects a JavaScript-defined creative or impression
     * type when the impression owner is NATIVE. Only after these checks pass are the owners stored
     * in first and second and the types in third and fourth.
     */
    public static ProxyTunnelState createConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner secondOwner) {
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        CreativeType definedByJavascript = CreativeType.DEFINED_BY_JAVASCRIPT;
        Owner nativeOwner = Owner.NATIVE;
        if (creativeType == definedByJavascript && impressionOwner == nativeOwner) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && impressionOwner == nativeOwner) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        ProxyTunnelState state = new ProxyTunnelState();
        state.third = creativeType;
        state.fourth = impressionType;
        state.first = impressionOwner;
        state.second = secondOwner;
        return state;
    }

    /**
     * When the node has a following sibling, the text is made to end in a newline and then one
     * more is added, leaving a blank line between blocks. For example, "abc" becomes "abc\n\n",
     * and empty text becomes "\n".
     */
    public final void endBlock(TreeNode node) {
        if (node.next != null) {
            ensureNewLine();
            ((SpanTextBuilder) this.third).append('\n');
        }
    }

    /**
     * Empty text, and text that already ends in \n, are left unchanged.
     */
    public final void ensureNewLine() {
        SpanTextBuilder spanTextBuilder = (SpanTextBuilder) this.third;
        StringBuilder stringBuilder = spanTextBuilder.builder;
        if (stringBuilder.length() > 0) {
            if ('\n' == stringBuilder.charAt(stringBuilder.length() - 1)) {
                return;
            }
            spanTextBuilder.append('\n');
        }
    }

    /**
     * Looks up the listener registered for the node's exact class, builds a span object from it,
     * and applies that span from offset i to the current end of the text. A class with no listener
     * gets no span.
     */
    public final void createDataTunnel(TreeNode node, int i) {
        RenderConfiguration renderConfiguration = (RenderConfiguration) this.first;
        Class<?> cls = node.getClass();
        NodeListener nodeListener = (NodeListener) ((Map) ((MultiListener) renderConfiguration.multiListener).payload).get(cls);
        if (nodeListener != null) {
            Object listener = nodeListener.listen(renderConfiguration, (TaggedHandler) this.second);
            SpanTextBuilder spanTextBuilder = (SpanTextBuilder) this.third;
            StringBuilder stringBuilder = spanTextBuilder.builder;
            int end = stringBuilder.length();
            int length = stringBuilder.length();
            // A span is set only when 0 ≤ i < end. With 10 characters, i = 4 covers 4 to 10, while
            // i = 10 or i = -1 sets nothing.
            if (end <= i || i < 0 || end > length) {
                return;
            }
            SpanTextBuilder.setSpans(spanTextBuilder, listener, i, end);
        }
    }

    public final int getLength() {
        return ((SpanTextBuilder) this.third).builder.length();
    }

    public final ProxiedAddress createConnection() {
        return new ProxiedAddress((SocketAddress) this.first, (InetSocketAddress) this.second, (String) this.third, (String) this.fourth);
    }

    /**
     * Guava's checkNotNull throws NullPointerException with the message proxyAddress, so this
     * setter never stores null; setTargetAddress does the same.
     */
    public final void setProxyAddress(InetSocketAddress inetSocketAddress) {
        this.first = (SocketAddress) Preconditions.checkNotNull(inetSocketAddress, "proxyAddress");
    }

    public final void setTargetAddress(InetSocketAddress inetSocketAddress) {
        this.second = (InetSocketAddress) Preconditions.checkNotNull(inetSocketAddress, "targetAddress");
    }

    public final void visit(TreeNode node) {
        // Visitors are keyed by the node's exact runtime class. A node with no registered visitor
        // just has its children visited.
        NodeVisitor nodeVisitor = (NodeVisitor) ((Map) this.fourth).get(node.getClass());
        if (nodeVisitor != null) {
            nodeVisitor.visit(this, node);
        } else {
            visitInternal(node);
        }
    }

    public final void visitInternal(TreeNode node) {
        TreeNode next;
        TreeNode child = node.firstChild;
        while (child != null) {
            // read the sibling first, the child may be moved while visited
            next = child.next;
            child.accept(this);
            child = next;
        }
    }

    /**
     * The getters cast without checking. After setThirdValue or setFourthValue stores a String,
     * the matching getter throws ClassCastException.
     */
    public final Boolean getThirdValue() {
        return (Boolean) this.third;
    }

    public final Boolean getFirstValue() {
        return (Boolean) this.first;
    }

    public final Double getSecondValue() {
        return (Double) this.second;
    }

    public final Double getFourthValue() {
        return (Double) this.fourth;
    }

    public final void setThirdValue(String value) {
        this.third = value;
    }

    public final void setFourthValue(String value) {
        this.fourth = value;
    }
}
