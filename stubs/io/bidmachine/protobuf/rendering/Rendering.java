package io.bidmachine.protobuf.rendering;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class Rendering {
    public enum CacheType { UNSPECIFIED }

    public enum Orientation { UNSPECIFIED }

    public static class Phase {
        public static class ViewComponent {
            public static class Layout {
                public static class Constraint {
                    public enum Anchor { UNSPECIFIED }
                }
            }
        }

        public static class Event {
            public enum EventName { UNSPECIFIED }

            public static class Task {
                public enum TaskName { UNSPECIFIED }
            }
        }
    }
}
