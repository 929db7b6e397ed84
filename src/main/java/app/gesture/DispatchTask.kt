/*
 * Runs one of many unrelated jobs, chosen by the integer kind fixed at construction, against a
 * mutable target that each branch casts to the type that kind expects. A wrong target type for the
 * kind fails with a ClassCastException at the start of the branch. Some branches loop by posting
 * this same instance again after a delay: kind 5 every 16 ms, kind 8 every 50 ms, and kind 18
 * through a scheduler. Others hand follow-up work to an executor. Kinds 19 and 21 share one
 * driver's closed flag, so a ready signal that arrives after close is dropped.
 */
package app.gesture

import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import channel.AttemptTask
import channel.ChannelManager
import channel.ChannelNode
import channel.ChannelTask
import channel.CloseTask
import channel.DeferredTask
import channel.DelayedRunner
import channel.DelegatingNotifier
import channel.DriverCloseTask
import channel.ManagerTask
import channel.NodeCallback
import channel.NodeTask
import channel.PendingCall
import channel.StreamDriver
import channel.StreamProgress
import channel.TransportCallback
import common.Expander
import app.core.IntentLog
import common.Kbd_Btn
import common.SizeHolder
import countdown.CountdownView
import dialog.TimedDialog
import events.EventCallback
import jobs.JobCallback
import layout.CountdownHolder
import links.LinkTouchHandler
import queue.EnqueueTask
import rpc.CallStatus
import rpc.ChannelState
import rpc.HeaderMap
import state.Refresher
import steps.SourceStep
import steps.Step
import tasks.TaskCallback
import tuple.ObjectTriple
import wire.FrameHandler
import wire.SocketFlushTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

class DispatchTask(@JvmField var target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Each call runs exactly one branch; kind 28 and any kind not listed take the same path.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val controller = ((target as BoundTask).receiver as MraidHost).controller
                // Skips the load once the controller has been released, and also when its URL is
                // empty or null.
                if (!controller.released.get()) {
                    val url = controller.url
                    if (!TextUtils.isEmpty(url)) {
                        controller.loadUrl(url)
                    }
                }
            }

            1 -> {
                val controller = target as MraidController
                // The bridge gets state, optional content, properties, view state and the script
                // before the ready event, so page code that reacts to ready already sees them.
                controller.bridge.sendState(controller.state)
                val content = controller.content
                if (content != null) {
                    controller.bridge.sendContent(content)
                }
                controller.bridge.sendProperties(controller.bridge.environment.properties)
                controller.bridge.sendViewState(controller.viewState)
                controller.bridge.evaluate(controller.script)
                controller.bridge.evaluate("mraid.fireReadyEvent();")
            }

            2 -> {
                val holder = target as CountdownHolder
                // Counts down once for each view that already has a non-zero width or height;
                // views with zero size in both get a pre-draw listener instead.
                for (view in holder.views as Array<View>) {
                    if (view.height > 0 || view.width > 0) {
                        holder.remaining--
                        if (holder.remaining == 0) {
                            // The callback runs only on the step that brings remaining to exactly
                            // zero, and it is then cleared so it cannot run twice.
                            val action = holder.callback as PendingAction?
                            if (action != null) {
                                action.run()
                                holder.callback = null
                            }
                        }
                    } else
                        // Retry once the view has been laid out
                        view.viewTreeObserver.addOnPreDrawListener(ViewPreDrawListener(this, view))
                }
            }

            // Sends a GET to the target URL and logs the response code. The body is never read,
            // and any failure is only logged.
            3 -> {
                val url = target as String
                var urlConnection: HttpURLConnection? = null
                try {
                    IntentLog.log("Connection to URL: %s", url)
                    val urlReal = URL(url)
                    // setFollowRedirects is a static setting, so it applies to every
                    // HttpURLConnection in the process, not just this one.
                    HttpURLConnection.setFollowRedirects(true)
                    urlConnection = urlReal.openConnection() as HttpURLConnection?
                    urlConnection!!.connectTimeout = 5000
                    urlConnection!!.setRequestProperty("Connection", "close")
                    urlConnection!!.requestMethod = "GET"
                    // Reading responseCode is what actually sends the request.
                    val responseCode = urlConnection!!.responseCode
                    IntentLog.log("Response code: %d, for URL: %s", responseCode, url)
                } catch (e: Exception) {
                    IntentLog.logger.log("Utils", "%s: %s: %s", 4, arrayOf<Any?>(url, e.message, e.toString()))
                } finally {
                    try {
                        // Disconnect errors are swallowed so that cleanup never raises after the
                        // request has already been logged.
                        urlConnection?.disconnect()
                    } catch (ignored: Exception) {
                    }
                }
            }

            4 -> {
                val ringView = target as Kbd_Btn
                ringView.shown = false
                // The flag is cleared even when there is no view or anchor to fade; the 400 ms
                // fade runs only when both exist.
                if (ringView.view != null && ringView.anchor != null) {
                    ringView.view!!.animate().alpha(0f).setDuration(400)
                        .setListener(ringView.hideListener).withLayer()
                }
            }

            5 -> {
                val pander = target as SizeHolder
                var currentMillis = pander.elapsed
                val view = pander.view
                val shown = view.isShown
                val owner = pander.owner
                if (shown) {
                    // Adds one 16 ms frame, but only while the view is shown, so hidden time does
                    // not count. For example, with a duration of 5000 and an elapsed time of 4990,
                    // the sum is 5006, it is capped to 5000, the button gets 100%, 5 s and 5 s,
                    // and the loop ends.
                    currentMillis += 16L
                    currentMillis = Math.min(pander.duration, currentMillis)
                    pander.elapsed = currentMillis
                    val progress = pander.duration
                    val percent = currentMillis * 100F / progress
                    val seconds = (progress / 1000L).toInt()
                    val elapsedSeconds = (currentMillis / 1000L).toInt()
                    val button = (owner.value as PlaybackController).closeButton
                    button?.updateProgress(percent, elapsedSeconds, seconds)
                }
                // The completion check runs even when the view is hidden, so an elapsed time that
                // has already reached the duration still finishes.
                if (currentMillis >= pander.duration) {
                    val controller = owner.value as PlaybackController
                    val button = controller.closeButton
                    button?.complete()
                    // Auto-finish needs an open session, auto-close turned on and a positive
                    // delay.
                    if (!(controller.session.closed.get()) && controller.autoCloseEnabled && controller.autoCloseDelay > 0f) {
                        controller.finish()
                    }
                } else {
                    // Re-posts this same task, which keeps the tick loop going until the duration
                    // is reached.
                    view.postDelayed(this, 16L)
                }
            }

            6 -> {
                val expander = target as Expander
                expander.refresh()
                expander.pending = false
            }

            7 -> {
                val refresher = target as Refresher
                refresher.update(refresher.lastValue)
            }

            8 -> {
                val countdownView = target as CountdownView
                // Without an indicator, nothing happens and the loop is not re-posted.
                if (countdownView.indicator != null) {
                    val timer = countdownView.timer
                    var elapsed = timer.elapsed
                    if (countdownView.isShown) {
                        // Advances by 50 ms only while shown. For example, with a duration of 3000
                        // and an elapsed time of 1050, the indicator gets 35% and ceil(1950/1000)
                        // = 2 seconds left.
                        elapsed += 50L
                        timer.elapsed = elapsed
                        val indicator = countdownView.indicator
                        val duration = timer.duration
                        indicator.updateCountdown(
                            (100L * elapsed / duration).toInt(),
                            Math.ceil((duration - elapsed) / 1000.0).toInt()
                        )
                    }
                    if (elapsed >= timer.duration) {
                        countdownView.finish()
                        // finish() always runs at the end; the listener is called only when the
                        // close delay is positive.
                        if (timer.closeDelay > 0f) {
                            countdownView.listener?.onComplete()
                        }
                    } else {
                        countdownView.postDelayed(this, 50L)
                    }
                }
            }

            9 -> {
                val cursor = target as TimedDialog
                // Dismissing a dialog that is no longer added is skipped, and state loss is
                // allowed so a dismiss after state saving does not throw.
                if (cursor.isAdded) {
                    cursor.dismissAllowingStateLoss()
                }
            }

            10 -> {
                val clickableSpan = target as ObjectTriple

                val handler = clickableSpan.first as LinkTouchHandler
                // Marks the touch as handled and clears the selection before dispatching the
                // click.
                handler.handled = true
                val widget = clickableSpan.second as TextView
                widget.performHapticFeedback(0)
                handler.resetSelection(widget)

                val spannedText = widget.text as Spanned
                val span = clickableSpan.third as ClickableSpan
                // The link text is the span's URL for URLSpan, and otherwise the spanned
                // substring.
                val urlSpan = if (span is URLSpan)
                    span.url
                else {
                    val start = spannedText.getSpanStart(span)
                    val end = spannedText.getSpanEnd(span)
                    spannedText.subSequence(start, end).toString()
                }
                // A set clickListener replaces the span's own onClick; the two never both run.
                val legacy = handler.clickListener
                if (legacy != null) {
                    legacy.onLinkClicked()
                } else {
                    span.onClick(widget)
                }
            }

            11 -> {
                val notifier = target as DelegatingNotifier
                notifier.delegate.notifyReady()
            }

            12 -> {
                val call = target as PendingCall
                call.stream.flush()
            }

            13 -> {

                val node = (target as BoundTask).receiver as ChannelNode

                // Both pending fields are cleared before the shutdown, so the node no longer
                // refers to a transport that is being closed.
                val transport = node.pendingTransport
                node.pendingTask = null
                node.pendingTransport = null
                transport.shutdown(CallStatus.CLOSED.withDescription("InternalSubchannel closed transport due to address change"))

            }

            14 -> {
                val d = target as TransportCallback
                d.node.transports.remove(d.transport)
                // Follow-up work on the node's executor is queued only once the node is in
                // SHUTDOWN and its last transport has been removed.
                if ((target as TransportCallback).node.stateInfo.state == ChannelState.SHUTDOWN && (target as TransportCallback).node.transports.isEmpty()) {
                    val internalManage = (target as TransportCallback).node
                    internalManage.executor.execute(NodeTask(internalManage, 1))
                }

            }

            15 -> {
                val manager = (target as ManagerTask).manager
                // The queue is drained first; the controller refreshes only after the manager has
                // started.
                manager.taskQueue.drain()
                if (manager.started) {
                    manager.controller.refresh()
                }
            }

            16 -> {
                val defriendCallback = target as NodeCallback
                // Shutdown is not done inline but queued on the node's own executor as BoundTask
                // kind 11.
                val internalChannel = defriendCallback.node
                internalChannel.executor.execute(
                    BoundTask(
                        internalChannel,
                        ChannelManager.SHUTDOWN_STATUS,
                        11
                    )
                )
            }

            17 -> {
                val closeTask = target as CloseTask
                closeTask.stream.close()
            }

            18 -> {
                val execBlock = target as DelayedRunner
                // A disabled runner only drops its future reference and neither runs nor
                // reschedules.
                if (!execBlock.enabled) {
                    execBlock.pendingFuture = null
                }
                else {
                    val elapsedNanos = execBlock.stopwatch.elapsed(TimeUnit.NANOSECONDS)
                    // The time left is the deadline minus the stopwatch reading. For example, a
                    // deadline of 5,000,000 ns with 3,000,000 ns elapsed reschedules in 2,000,000
                    // ns.
                    val remainingDelay = execBlock.deadlineNanos - elapsedNanos

                    if (remainingDelay > 0) {
                        execBlock.pendingFuture = execBlock.scheduler.schedule(
                            ChannelTask(execBlock, 8),
                            remainingDelay,
                            TimeUnit.NANOSECONDS
                        )
                    } else {
                        // Disabling and clearing the future come before task.run(), so the runner
                        // is already idle even if the task throws.
                        execBlock.enabled = false
                        execBlock.pendingFuture = null
                        execBlock.task.run()
                    }
                }

            }

            19 -> {
                val s = target as StreamDriver
                // The closed flag, set by kind 21, stops ready callbacks after a close.
                if (!s.closed) {
                    s.listener.onReady()
                }
            }

            20 -> {
                val q = target as AttemptTask
                val balance = q.attempt.driver
                val request = q.substream
                val response = StreamDriver.DEFAULT_KEY
                balance.commit(request)
            }

            21 -> {
                val d = target as DriverCloseTask
                val s = d.driver
                // closed is set before onClosed, so a later kind 19 run on the same driver does
                // nothing.
                s.closed = true
                s.listener.onClosed(
                    s.closeInfo.first as CallStatus,
                    s.closeInfo.second as StreamProgress,
                    s.closeInfo.third as HeaderMap
                )
            }

            22 -> {
                val u = target as DeferredTask
                u.execute()
            }

            23 -> {
                val task = target as SocketFlushTask
                val handler = task.errorHandler
                try {
                    val socketInputStream = task.sink
                    if (socketInputStream != null) {
                        val incomingBuffer = task.buffer

                        val length = incomingBuffer.size

                        // A zero-size buffer is not written; the sink and socket are still closed
                        // below.
                        if (length > 0L) {
                            socketInputStream.write(incomingBuffer, length)
                        }
                    }
                } catch (e: IOException) {
                    (handler as FrameHandler).onException(e)
                }
                // Write, sink close and socket close each have their own try, so an IOException in
                // one step is reported to the handler and the later steps still run.
                try {
                    val socketInputStream = task.sink
                    socketInputStream?.close()
                } catch (e: IOException) {
                    (handler as FrameHandler).onException(e)
                }
                try {
                    val socket = task.socket
                    socket?.close()
                } catch (e: IOException) {
                    (handler as FrameHandler).onException(e)
                }
            }

            24 -> {
                val targetRunnable = target as TaskCallback
                targetRunnable.complete(null)
            }

            25 -> {
                val targetView = target as JobCallback
                targetView.complete(null)
            }

            26 -> {
                val enqueueTask = target as EnqueueTask
                val source = enqueueTask.source
                val step: Step = SourceStep(source)
                // The new step is appended to the deque held in the triple's second slot, with the
                // triple as its owner.
                val pending = source.d as ObjectTriple
                step.owner = pending
                (pending.second as ArrayDeque<Any?>).add(step)
                // processNext is started only when the third slot is null; otherwise the step just
                // waits in the deque.
                if (pending.third == null) {
                    pending.processNext()
                }
            }

            27 -> {
                val targetBox = target as EventCallback
                targetBox.complete(null)
            }

            28 -> {
                val targetRecorder = target as io.sentry.android.replay.capture.b
                targetRecorder.invoke()
            }

            else -> {
                // The same invoke call as kind 28, reached by any unlisted kind.
                val targetRecorder = target as io.sentry.android.replay.capture.b
                targetRecorder.invoke()
            }
        }

    }

    constructor() : this(null, 10)
}
