/*
 * One observer's link to a ReplaySubject, which delivers the initial snapshot value and then live
 * items without reordering them. Before the first direct emission, emitNext works under this
 * object's monitor: it drops the version already delivered as the snapshot and queues items while
 * the snapshot is still being delivered. drainQueue then replays the queue. After that, fastPath
 * lets emitNext call test with no locking. test delivers to the downstream observer and reports
 * whether delivery should stop.
 */
package app.rx;

import app.rx.core.Observer;
import app.rx.disposables.EventData;
import app.rx.functions.Predicate;
import app.rx.util.AppendOnlyList;
import app.rx.util.ErrorNotification;
import app.rx.util.Notification;

public final class ReplaySubscription implements EventData, Predicate {
   public final Observer downstream;
   public final ReplaySubject parent;
   /**
    * Set after the first unlocked emission; from then on emitNext skips the lock and the version
    * check.
    */
   public boolean fastPath;
   public boolean draining;
   public boolean emitting;
   public AppendOnlyList queue;
   public volatile boolean cancelled;
   /**
    * The subject version that was read together with the snapshot value.
    */
   public long index;

   public ReplaySubscription(Observer downstream, ReplaySubject parent) {
      this.downstream = downstream;
      this.parent = parent;
   }

   public final void drainQueue() {
      // Takes the whole queue under the lock and delivers it outside the lock, repeating until no
      // new items arrived during delivery.
      while(!this.cancelled) {
         AppendOnlyList queue;
         synchronized(this) {
            queue = this.queue;
            if (queue == null) {
               // Clearing draining here means later emitNext calls deliver directly instead of
               // queuing.
               this.draining = false;
               return;
            }

            this.queue = null;
         }

         queue.forEachWhile(this);
      }

   }

   // Values arriving while the initial value is still being delivered are queued.
   public final void emitNext(long version, Object value) {
      if (!this.cancelled) {
         if (!this.fastPath) {
            synchronized(this) {
               if (this.cancelled) {
                  return;
               }

               if (this.index == version) {
                  return;
               }

               if (this.draining) {
                  AppendOnlyList queue = this.queue;
                  if (queue == null) {
                     queue = new AppendOnlyList(0);
                     this.queue = queue;
                  }

                  queue.add(value);
                  return;
               }

               this.emitting = true;
            }

            // Written outside the lock; only the thread that has just set emitting reaches this
            // line.
            this.fastPath = true;
         }

         this.test(value);
      }
   }

   public final void dispose() {
      // Repeated dispose calls remove from the parent only once.
      if (!this.cancelled) {
         this.cancelled = true;
         this.parent.remove(this);
      }

   }

   public final boolean test(Object value) {
      if (this.cancelled) {
         // Returns true to stop delivery after a cancellation or a terminal signal; only a normal
         // item returns false.
         return true;
      } else {
         Observer actual = this.downstream;
         if (value == Notification.COMPLETE) {
            actual.onComplete();
         } else if (value instanceof ErrorNotification) {
            actual.onError(((ErrorNotification)value).error);
         } else {
            actual.onNext(value);
            return false;
         }

         return true;
      }
   }
}
