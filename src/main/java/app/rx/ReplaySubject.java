/*
 * Multicasts items to any number of observers and keeps only the latest item. A new subscriber
 * first gets that latest item, then later ones, and a subscriber that arrives after termination
 * gets only the terminal signal. The subscriber array is copy-on-write and swapped by
 * compare-and-set. The latest value and a version counter are updated together under the write
 * lock, so subscribeActual can take a matching pair under the read lock. The version lets each
 * ReplaySubscription drop an item it has already received as its initial value.
 */
package app.rx;

import app.rx.core.Observable;
import app.rx.core.Observer;
import app.rx.disposables.EventData;
import app.rx.internal.ObjectHelper;
import util.AppLogger;
import app.rx.util.ErrorNotification;
import app.rx.util.ExceptionHelper;
import app.rx.util.Notification;
import app.util.AppHelpers;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlinx.coroutines.internal.c_2;

public final class ReplaySubject extends Observable implements Observer {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   public static final ReplaySubscription[] EMPTY_SUBSCRIBERS = new ReplaySubscription[0];
   /**
    * A separate zero-length array compared by identity; once it is installed, no subscriber can be
    * added and every later subscribeActual gets the terminal signal straight away.
    */
   public static final ReplaySubscription[] TERMINATED = new ReplaySubscription[0];
   /**
    * Incremented once per stored value or terminal signal; a subscriber's index holds the version
    * it started from.
    */
   public long version;
   public final Lock readLock;
   public final Lock writeLock;
   public final AtomicReference subscribers;
   public final AtomicReference value;
   /**
    * Stays null until the first terminal call; it then holds ExceptionHelper.TERMINATED for
    * completion or the error itself.
    */
   public final AtomicReference terminal;

   public ReplaySubject() {
      ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
      this.readLock = lock.readLock();
      this.writeLock = lock.writeLock();
      this.subscribers = new AtomicReference(EMPTY_SUBSCRIBERS);
      this.value = new AtomicReference();
      this.terminal = new AtomicReference();
   }

   @Override
   public final void onSubscribe(EventData disposable) {
      // If the subject has already terminated, the upstream is disposed because its items would be
      // ignored.
      if (this.terminal.get() != null) {
         disposable.dispose();
      }
   }

   @Override
   public final void onNext(Object item) {
      ObjectHelper.requireNonNull(item, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
      // Items after termination are dropped without an error.
      if (this.terminal.get() == null) {
         Lock lock = this.writeLock;
         lock.lock();
         // Bumping the version and storing the item under one write lock means a subscriber never
         // reads a new value with an old version, or the reverse.
         ++this.version;
         this.value.lazySet(item);
         lock.unlock();
         ReplaySubscription[] subs = (ReplaySubscription[])this.subscribers.get();
         int i = subs.length;

         for(int j = 0; j < i; ++j) {
            // Each subscription compares the version with its own start index, so an item it
            // already received as its initial value is not delivered twice.
            subs[j].emitNext(this.version, item);
         }
      }

   }

   @Override
   public final void subscribeActual(Observer observer) {
      ReplaySubscription subscription = new ReplaySubscription(observer, this);
      // The downstream gets its disposable before the subscription is published, so it can cancel
      // during the adding loop.
      observer.onSubscribe(subscription);

      while(true) {
         AtomicReference r = this.subscribers;
         ReplaySubscription[] a = (ReplaySubscription[])r.get();
         if (a == TERMINATED) {
            break;
         }

         int n = a.length;
         // Copies the current array plus the new subscription, leaving the published array
         // untouched for threads iterating it.
         ReplaySubscription[] b2 = new ReplaySubscription[n + 1];
         System.arraycopy(a, 0, b2, 0, n);
         b2[n] = subscription;

         do {
            if (r.compareAndSet(a, b2)) {
               // If the downstream cancelled before the add took effect, dispose's remove may have
               // missed it, so it is removed again here.
               if (subscription.cancelled) {
                  this.remove(subscription);
                  return;
               }

               if (subscription.cancelled) {
                  return;
               }

               Object obj;
               synchronized(subscription) {
                  if (subscription.cancelled) {
                     return;
                  }

                  // An emission that got in first has already set emitting, so the snapshot is
                  // skipped and no stale initial value is sent.
                  if (subscription.emitting) {
                     return;
                  }

                  ReplaySubject p = subscription.parent;
                  Lock readLock = p.readLock;
                  readLock.lock();
                  // Example: if version is 5 and the value is v5, index becomes 5, so a racing
                  // emitNext(5, v5) is ignored while emitNext(6, v6) goes to the queue because
                  // draining is true.
                  subscription.index = p.version;
                  obj = p.value.get();
                  readLock.unlock();
                  subscription.draining = obj != null;
                  subscription.emitting = true;
               }

               // test returns true for a terminal signal or a cancellation, which means no queued
               // items are drained after it.
               if (obj != null && !subscription.test(obj)) {
                  subscription.drainQueue();
               }

               return;
            }
         } while(r.get() == a);
      }

      // Reached only after termination: ExceptionHelper.TERMINATED means completion and anything
      // else is the stored error.
      Throwable b = (Throwable)this.terminal.get();
      if (b == ExceptionHelper.TERMINATED) {
         observer.onComplete();
      } else {
         observer.onError(b);
      }

   }

   public final void remove(ReplaySubscription subscription) {
      AtomicReference aRef;
      ReplaySubscription[] aSubs;
      ReplaySubscription[] bSubs;
      do {
         aSubs = (ReplaySubscription[])(aRef = this.subscribers).get();
         int n = aSubs.length;
         // Both an empty array and TERMINATED have length 0, so removal after termination does
         // nothing.
         if (n == 0) {
            return;
         }

         int j = 0;
         int i;
         for(i = -1; j < n; ++j) {
            if (aSubs[j] == subscription) {
               i = j;
               break;
            }
         }

         if (i < 0) {
            return;
         }

         // Removing the last subscriber reuses the shared empty array instead of allocating a new
         // one.
         if (n == 1) {
            bSubs = EMPTY_SUBSCRIBERS;
         } else {
            bSubs = new ReplaySubscription[n - 1];
            System.arraycopy(aSubs, 0, bSubs, 0, i);
            System.arraycopy(aSubs, i + 1, bSubs, i, n - i - 1);
         }
      } while(!c_2.j(aRef, aSubs, bSubs));

   }

   public final void onComplete() {
      // Goes on only if setFirstThrowable returns true; otherwise the call does nothing.
      if (AppHelpers.setFirstThrowable(this.terminal, ExceptionHelper.TERMINATED)) {
         Object obj = Notification.COMPLETE;
         AtomicReference r = this.subscribers;
         // Swapping in TERMINATED takes the current subscribers and, in the same step, closes the
         // subject to new ones.
         ReplaySubscription[] subs = (ReplaySubscription[])r.getAndSet(TERMINATED);
         if (subs != TERMINATED) {
            Lock lock = this.writeLock;
            lock.lock();
            ++this.version;
            this.value.lazySet(obj);
            lock.unlock();
         }

         int n = subs.length;

         for(int i = 0; i < n; ++i) {
            subs[i].emitNext(this.version, obj);
         }
      }

   }

   public final void onError(Throwable throwable) {
      ObjectHelper.requireNonNull(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
      if (!AppHelpers.setFirstThrowable(this.terminal, throwable)) {
         // The error could not become the terminal state, so it goes to the global error handler
         // instead of to subscribers.
         AppLogger.reportError(throwable);
      } else {
         ErrorNotification error = new ErrorNotification(throwable);
         AtomicReference r = this.subscribers;
         ReplaySubscription[] subs = (ReplaySubscription[])r.getAndSet(TERMINATED);
         if (subs != TERMINATED) {
            Lock lock = this.writeLock;
            lock.lock();
            ++this.version;
            this.value.lazySet(error);
            lock.unlock();
         }

         int n = subs.length;

         for(int i = 0; i < n; ++i) {
            subs[i].emitNext(this.version, error);
         }
      }

   }
}
