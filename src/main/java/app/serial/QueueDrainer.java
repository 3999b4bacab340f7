/*
 * Runnable that drains a shared ResultStatus queue. While the thread is not interrupted, the
 * status's state is 2 and an item is waiting, it removes each head item the filter accepts, and it
 * stops at the first item the filter rejects. On exit it clears the worker field under the status
 * lock, and if it stopped for a reason other than a rejection yet items remain in state 2, it
 * calls reset and restart.
 */
package app.serial;

import app.dispatch.AppLogHolder;

public final class QueueDrainer implements Runnable {
   public final ResultStatus queue;

   public QueueDrainer(ResultStatus queue) {
      this.queue = queue;
   }

   @Override
   public final void run() {
      boolean stopped;
      while(true) {
         if(Thread.interrupted() || this.queue.state != 2 || this.queue.items.peek() == null) {
            stopped = true;
            break;
         }

         try {
            Object value = this.queue.items.peek();
            if(value == null) {
               return;
            }

            if(this.queue.filter.accept(value)) {
               this.queue.items.poll();
               continue;
            }

            // A rejected head item stays queued, and stopped is false, so the exit block does not
            // restart.
            stopped = false;
         } catch (Exception e) {
            // Setting the interrupt flag makes the next loop check end the loop with stopped true.
            Thread.currentThread().interrupt();
            this.queue.reset();
            e.toString();
            Object logger = AppLogHolder.instance.logger;
            continue;
         }

         break;
      }

      ResultStatus current = this.queue;
      Object lock = current.lock;
      synchronized(lock) {
         current.worker = null;
         // items may have arrived after the loop stopped
         if(stopped && current.state == 2 && current.items.peek() != null) {
            current.reset();
            Object logger = AppLogHolder.instance.logger;
            current.restart();
         }
      }
   }
}
