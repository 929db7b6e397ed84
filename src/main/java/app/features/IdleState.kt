/*
 * Implements several unrelated callback and helper roles in one class; the constructor or its kind
 * argument fixes the role, and each method reads first, second and third as the objects that role
 * stored. Kinds 14, 17 and 19 build a queue of AsyncTasks that scheduleNext runs one at a time on
 * a one-thread executor. Kind 3 collects RPC methods through addMethod, and all of those calls
 * must come before build, which checks them against the service descriptor. Other roles pass
 * callbacks on: split-install failures are published to a LangRepository before a suspended
 * coroutine resumes, completion signals reach a downstream observer, and lookup callbacks enqueue
 * events.
 */
@file:Suppress("UNCHECKED_CAST")

package app.features

import android.os.AsyncTask
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.animation.PathAnimation
import app.builders.RpcServiceBuilder
import app.forward.ForwardingObserver
import app.general.Options
import app.handles.Handle
import app.host.Host
import app.lookup.LookupListener
import app.lookupevents.LookupEvent
import app.masks.MaskSpec
import app.querystore.QueryInfoStore
import app.reactive.CompletionObserver
import app.reactive.CompletionTask
import app.rpc.BoundMethod
import app.rpc.RpcMethod
import app.rpc.RpcService
import app.rpc.ServiceDefinition
import app.signals.SignalCollector
import app.slots.HandleSlot
import app.support.EventKind
import app.support.Failures
import com.appodeal.ads.I3_2
import com.appodeal.ads.P_2
import com.appodeal.ads.S3_2
import com.appodeal.ads.j3_2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.m_2
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.common.base.Preconditions
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import io.reactivex.exceptions.CompositeException
import io.sentry.android.core.x_2
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Shared implementation of several callbacks; [kind] selects the role of an instance
 * and decides what [first], [second] and [third] hold.
 */
class IdleState : OnFailureListener, ViewBinding, LookupListener, m_2, CompletionObserver {

    /**
     * Set once per instance. Methods cast the three fields to the types their role stored, so
     * calling a method on an instance built for another role fails with a cast or null error.
     */
    val kind: Int
    /**
     * Untyped slots whose content depends on kind. For kind 3, first is the service name, second
     * the descriptor and third the map of bound methods.
     */
    var second: Any? = null
    var third: Any? = null
    var first: Any? = null

    /**
     * Only kinds 14, 17 and 19 get a task deque in second and a one-thread executor in first; any
     * other kind leaves all three fields null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                second = ArrayDeque<Any?>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                // Core and maximum size are both 1 and the queue is unbounded, so tasks handed
                // over run strictly one after another. The 1-second keep-alive does not end the
                // core thread, because core timeout is not enabled.
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            17 -> {
                second = ArrayDeque<Any?>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            19 -> {
                second = ArrayDeque<Any?>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            else -> {
            }
        }
    }

    /**
     * Logs the shown event and passes it to u on the g_3 callback of first, with second, third and
     * a null last argument.
     */
    override fun a() {
        Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewShown")
        val callback: I3_2 = (first as j3_2).g_3
        callback.u(second as P_2, third as S3_2, null)
    }

    /**
     * Same forwarding as a, but calls q for the tracking-finished event.
     */
    override fun b() {
        Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewTrackingFinished")
        val callback: I3_2 = (first as j3_2).g_3
        callback.q(second as P_2, third as S3_2, null)
    }

    /**
     * Queues a LookupEvent tagged with the EventKind in second onto the queue in third. add throws
     * if that queue is bounded and full.
     */
    override fun onFinished() {
        val event = LookupEvent()
        System.currentTimeMillis()
        event.kind = second as EventKind
        Thread.currentThread().name
        (third as LinkedBlockingQueue<LookupEvent>).add(event)
    }

    /** Starts the next queued task, if any, on the single-thread executor. */
    fun scheduleNext() {
        // Every branch takes the same steps, so the kind does not change the result.
        when (kind) {
            14 -> {
                // poll returns null on an empty deque, so with no queued task third becomes null
                // and nothing is started; otherwise third records the task just started.
                val task = (second as ArrayDeque<*>).poll() as AsyncTask<Any?, Any?, Any?>?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
            17 -> {
                val task = (second as ArrayDeque<*>).poll() as AsyncTask<Any?, Any?, Any?>?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
            else -> {
                val task = (second as ArrayDeque<*>).poll() as AsyncTask<Any?, Any?, Any?>?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
        }
    }

    /**
     * A null method or handler throws NullPointerException with the given message. A method whose
     * serviceName differs from the name in first throws IllegalArgumentException, and a full name
     * already present throws IllegalStateException, so each full name is bound once.
     */
    fun addMethod(method: RpcMethod?, handler: io.grpc.stub.p_2?) {
        val checkedMethod: RpcMethod = Preconditions.checkNotNull(method, "method must not be null")
        Preconditions.checkNotNull(handler, "handler must not be null")
        val definition = BoundMethod(checkedMethod)
        val serviceName = checkedMethod.serviceName
        val expectedServiceName = first as String
        val matches = expectedServiceName == serviceName
        val fullName = checkedMethod.fullName
        Preconditions.checkArgument(
            matches,
            "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.",
            expectedServiceName,
            fullName
        )
        val methods = third as HashMap<String, BoundMethod>
        Preconditions.checkState(!methods.containsKey(fullName), "Method by same name already registered: %s", fullName)
        methods[fullName] = definition
    }

    /**
     * Uses the descriptor in second or, when that is null, builds one named by first from the
     * bound methods in map order. It then demands a one-to-one match with the bound methods by
     * full name and by instance.
     */
    fun build(): ServiceDefinition {
        val methods = third as HashMap<String, BoundMethod>
        var descriptor = second as RpcService?
        if (descriptor == null) {
            val methodList = ArrayList<RpcMethod>(methods.size)
            for (bound in methods.values) {
                methodList.add(bound.method)
            }
            val builder: RpcServiceBuilder = RpcService.newBuilder(first as String)
            val checkedList: Collection<RpcMethod> = Preconditions.checkNotNull(methodList, "methods")
            builder.methods.addAll(checkedList)
            descriptor = RpcService(builder)
        }
        // Works on a copy, so the returned definition keeps every bound method while matched
        // entries are removed here. Example: a descriptor with A and B but only A bound throws for
        // B; a descriptor with A but with A and C bound passes the loop and then throws for C.
        val unmatched = HashMap(methods)
        for (method in descriptor.methods) {
            val bound = unmatched.remove(method.fullName)
            val fullName = method.fullName
            if (bound == null) {
                throw IllegalStateException("No method bound for descriptor entry $fullName")
            }
            // An equal full name is not enough: the descriptor entry must be the very RpcMethod
            // object that was bound.
            if (bound.method !== method) {
                throw IllegalStateException("Bound method for $fullName not same instance as method in service descriptor")
            }
        }
        // Descriptor entries are checked first, so a missing binding is reported before any extra
        // one.
        if (unmatched.size > 0) {
            throw IllegalStateException(
                "No entry in descriptor matching bound method " + unmatched.values.iterator().next().method.fullName
            )
        }
        return ServiceDefinition(descriptor, methods)
    }

    /**
     * Stores signal under key in the c map of third, then the QueryInfo under the same key in the
     * store in second if one is present. Only after that does it call onSignalReady on first, so
     * the collector runs after both maps hold the entry.
     */
    fun addQueryInfo(key: String, signal: String, info: QueryInfo) {
        ((third as io.sentry.internal.debugmeta.c_2).c as HashMap<String, String>).put(key, signal)
        val store = second as QueryInfoStore?
        if (store != null) {
            (store.queryInfos as ConcurrentHashMap<String, QueryInfo>).put(key, info)
        }
        (first as SignalCollector).onSignalReady()
    }

    override fun getName(): String = first as String

    /**
     * In this role first must be a CoordinatorLayout, or the cast fails.
     */
    override fun getRoot(): View = first as CoordinatorLayout

    override fun onComplete() {
        (first as CompletionObserver).onComplete()
    }

    /**
     * Asks InAppMessageStreamManager.z for a fallback source for the error and subscribes to it.
     * If that call throws, the failure goes to Failures.throwIfFatal and then downstream as a
     * CompositeException of the new failure and e.
     */
    override fun onError(e: Throwable) {
        val downstream = first as CompletionObserver
        val source = try {
            InAppMessageStreamManager.z(e)
        } catch (inner: Throwable) {
            Failures.throwIfFatal(inner)
            downstream.onError(CompositeException(inner, e))
            return
        }
        // A null source is reported as a NullPointerException whose cause is e, so the original
        // error stays attached.
        if (source == null) {
            val npe = NullPointerException("The CompletableConsumable returned is null")
            npe.initCause(e)
            downstream.onError(npe)
            return
        }
        val observer = ForwardingObserver(this, 18)
        (source as CompletionTask).subscribe(observer)
    }

    /**
     * Split-install errors get a message from the repository by error code. Other exceptions use
     * localizedMessage, or an empty string when that is null.
     */
    override fun onFailure(exception: Exception) {
        val repository = first as LangRepository
        val error = if (exception is SplitInstallException) {
            ErrorState(repository.errorMessage(exception.errorCode))
        } else {
            ErrorState(exception.localizedMessage ?: "")
        }
        // State is published for the modules in second before the continuation in third resumes,
        // so the resumed coroutine sees the error. Resuming a continuation twice throws
        // IllegalStateException, so this listener must fire at most once per continuation.
        repository.publishState(second as List<FeatureItem>, error)
        (third as Continuation<Unit>).resume(Unit)
    }

    /**
     * Stores the three values as given, in whatever roles the caller chose, with no checks.
     */
    constructor(kind: Int, third: Any?, first: Any?, second: Any?, unused: Boolean) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    override fun onSubscribe(handle: Handle) {
        (second as HandleSlot).replace(handle)
    }

    /**
     * Records a reflection failure the same way onFinished records completion: an event with the
     * EventKind from second joins the queue in third. Neither name nor error is stored in the
     * event.
     */
    override fun onReflectionError(name: String, error: ReflectiveOperationException) {
        val event = LookupEvent()
        System.currentTimeMillis()
        event.kind = second as EventKind
        Thread.currentThread().name
        (third as LinkedBlockingQueue<LookupEvent>).add(event)
    }

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 16: for each mask, first gets a path animation and third an opacity animation, so index
     * i in both lists belongs to masks[i]. An empty list gives two empty lists.
     */
    constructor(masks: List<MaskSpec>) {
        kind = 16
        second = masks
        first = ArrayList<Any?>(masks.size)
        third = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            val animations = first as ArrayList<Any?>
            val path = masks[i].path
            animations.add(PathAnimation(path.keyframes))
            val opacity = masks[i].opacity
            (third as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Kind 6 keeps host in first, options in third and items in second, with no checks.
     */
    constructor(host: Host, options: Options, items: List<*>) {
        kind = 6
        first = host
        third = options
        second = items
    }

    /**
     * Kind 3: a null descriptor throws NullPointerException here, so build always finds second set
     * on instances made this way.
     */
    constructor(descriptor: RpcService?) {
        kind = 3
        third = HashMap<String, BoundMethod>()
        val checkedDescriptor: RpcService = Preconditions.checkNotNull(descriptor, "serviceDescriptor")
        second = checkedDescriptor
        first = checkedDescriptor.name
    }

    /**
     * Kind 15 with no data; the other kind-15 constructor keeps a byte array in second.
     */
    constructor(owner: x_2) {
        kind = 15
        first = owner
        second = null
        third = null
    }

    constructor(owner: x_2, data: ByteArray) {
        kind = 15
        first = owner
        second = data
        third = null
    }
}
