/*
 * Wraps a MessageDigest that is set once in the constructor, together with an ObjectState that
 * getState returns as this lifecycle observer's state.
 */
package app.cache.memory;

import java.security.MessageDigest;

public final class DigestHolder implements observers.RecommendLifecycleObserver {
    public final MessageDigest digest;
    public final observers.ObjectState state = new observers.ObjectState();

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final observers.ObjectState getState() {
        return this.state;
    }
}
