/*
 * Deferred call on a given ActivityHandler: code 0 passes the flag to ActivityHandler.L, and any
 * other code passes it to AdjustInstance.a.
 */
package com.adjust.sdk;

public final class n_2 implements IRunActivityHandler {

    public final int a;
    public final boolean b;

    public n_2(boolean z, int i) {
        this.a = i;
        this.b = z;
    }

    @Override
    public final void run(ActivityHandler handler) {
        switch (this.a) {
            case 0:
                ActivityHandler.L(handler, this.b);
                return;
            default:
                AdjustInstance.a(handler, this.b);
                return;
        }
    }
}
