package balancer;

import rpc.AddressGroup;
import rpc.StateInfo;
import rpc.SubConnection;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. */
public class ChildBalancer {
    public final Map<AddressGroup, SubConnection> childStates = new HashMap<>();
    public Helper helper;

    public static ChildState stateOf(SubConnection subConnection) {
        return new ChildState();
    }

    public void updateState() {
    }

    public interface Helper {
        void refresh();
    }

    public static final class ChildState {
        public StateInfo stateInfo = new StateInfo();
    }
}
