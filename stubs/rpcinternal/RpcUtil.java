package rpcinternal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Stand-in for an RPC library internal (renamed class): only the members this app's code calls. The name format is not applied. */
public final class RpcUtil {
    public static ThreadFactory threadFactory(String nameFormat) { return Executors.defaultThreadFactory(); }
}
