package com.unity3d.services.core.webview.bridge;

/** Stand-in for the Unity Ads web bridge (not served by any registry): only the members this app's code calls. */
public interface IInvocationCallbackInvoker {
    void invokeCallback(Invocation invocation);
}
