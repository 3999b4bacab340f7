/*
 * Packs a deferred call into a Runnable: an action code, a target object and one boolean. Codes 0
 * to 8 cast b to ActivityHandler and pass it with the boolean to the matching static method on
 * that class. Any other code treats b as a PlayerController and toggles its player's enabled flag.
 * The cast in each branch fails with ClassCastException if b does not match the code.
 */
package com.adjust.sdk;

import media.control.PlayerController;

import media.player.AudioPlayerInternal;
import media.player.LayoutListener;
import media.player.SurfaceListenerEntry;

public final class b_2 implements Runnable {

    /**
     * Action code, which also fixes the runtime type that b must have.
     */
    public final int a;
    public final boolean c;

    public final Object b;

    public b_2(int i, Object obj, boolean z) {
        this.a = i;
        this.b = obj;
        this.c = z;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ActivityHandler.k((ActivityHandler) this.b, this.c);
                return;
            case 1:
                ActivityHandler.l((ActivityHandler) this.b, this.c);
                return;
            case 2:
                ActivityHandler.n((ActivityHandler) this.b, this.c);
                return;
            case 3:
                ActivityHandler.p((ActivityHandler) this.b, this.c);
                return;
            case 4:
                ActivityHandler.c((ActivityHandler) this.b, this.c);
                return;
            case 5:
                ActivityHandler.T((ActivityHandler) this.b, this.c);
                return;
            case 6:
                ActivityHandler.R((ActivityHandler) this.b, this.c);
                return;
            case 7:
                ActivityHandler.Z((ActivityHandler) this.b, this.c);
                return;
            case 8:
                ActivityHandler.e((ActivityHandler) this.b, this.c);
                return;
            default:
                PlayerController playerController = (PlayerController) this.b;
                SurfaceListenerEntry surfaceListenerEntry = playerController.listenerEntry;
                AudioPlayerInternal audioPlayerInternal = surfaceListenerEntry.player;
                boolean current = audioPlayerInternal.enabledFlag;
                boolean enabled = this.c;
                // Listeners hear event 23 only on a real change, so posting the current value
                // again does nothing.
                if (current != enabled) {
                    audioPlayerInternal.enabledFlag = enabled;
                    audioPlayerInternal.listeners.sendEvent(23, new LayoutListener(enabled, 1));
                    return;
                }
                return;
        }
    }
}
