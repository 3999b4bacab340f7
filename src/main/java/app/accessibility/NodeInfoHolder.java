/*
 * Wraps one value together with an integer kind tag and exposes it through three interfaces: get()
 * and getValue() both return the stored value, whatever the kind. The static factories build
 * instances with fixed kinds: 5 for an arbitrary non-null object, 7 for an accessibility
 * CollectionInfo and 8 for a CollectionItemInfo. The kind-only constructor creates a placeholder
 * Object as the value. For kind 4 it also builds a main-looper Handler.
 */
package app.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import app.di.ScopedProvider;

import app.rule.ValueSource;

import c5.BindingData;

import okhttp.h_2;

import java.util.HashMap;

import jc.ChainNode;

import m5.EmptyBody;
import m5.ValueResult;

import md.HandlerCallback;

import mi.n_2;

import of.Wrapper;

public final class NodeInfoHolder implements ScopedProvider, ValueSource, Wrapper {

    public static NodeInfoHolder INSTANCE;
    public final int kind;
    /**
     * Not final, so the held value can be replaced after construction, independently of kind.
     */
    public Object value;

    @Override
    public Object get() {
        // Every branch, including the fall-through after the switch, returns the same field, so
        // kind never changes the result.
        switch (kind) {
        case 0:
        case 2:
        case 3:
        case 5:
        case 6:
            return value;
        case 1:
            return value;
        case 4:
            return value;
        case 7:
            return value;
        case 8:
            return value;
        }
        return value;
    }

    // Never produces a result; always ends by throwing.
    public static ValueResult unsupported(n_2 input) {
        new h_2(11);
        new HashMap<>();
        throw null;
    }

    /**
     * Builds a non-hierarchical collection description; rows, columns and selection mode pass
     * straight to the platform.
     */
    public static NodeInfoHolder obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new NodeInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 7);
    }

    @Override
    public Object getValue(ChainNode chain) {
        return value;
    }

    /**
     * Rejects null up front, so a kind-5 holder always starts with a value.
     */
    public static NodeInfoHolder of(Object instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new NodeInfoHolder(instance, 5);
    }

    /**
     * selected comes first here but is passed last to obtain, after the heading flag fixed to
     * false.
     */
    public static NodeInfoHolder obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new NodeInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 8);
    }

    /**
     * Ignores its argument and always hands back the shared EmptyBody instance.
     */
    public EmptyBody empty(BindingData bindingData) {
        return EmptyBody.INSTANCE;
    }

    public NodeInfoHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public NodeInfoHolder(int kind) {
        this.kind = kind;
        switch (kind) {
        default:
            this.value = new Object();
            break;
        case 4:
            this.value = new Object();
            // The Handler is bound to this holder through HandlerCallback but is not stored in any
            // field here.
            new Handler(Looper.getMainLooper(), new HandlerCallback(this, 0));
        }
    }
}
