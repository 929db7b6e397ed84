package io.bidmachine.ads.networks.adaptiverendering;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class g {
    public static Object a(io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor value) {
        return null;
    }

    public static Object d(io.bidmachine.protobuf.rendering.Rendering.Phase.Event.Task.TaskName value) {
        return null;
    }

    public static Object f(io.bidmachine.protobuf.rendering.Rendering.CacheType value) {
        return null;
    }

    public static Object g(io.bidmachine.protobuf.rendering.Rendering.CacheType value) {
        return null;
    }

    public static Object h(io.bidmachine.protobuf.rendering.Rendering.Orientation value) {
        return null;
    }

    public static Object j(io.bidmachine.protobuf.rendering.Rendering.Phase.Event.EventName value) {
        return null;
    }
}
