/*
 * Closes a socket when an asynchronous timeout fires, and supplies the exception that reports the
 * timeout.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import timeout.AsyncTimeout;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        // The message is always the fixed text timeout, and the cause is chained only when one is
        // given.
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    public final void timedOut() {
        Socket s = socket;
        try {
            // Closing the socket unblocks any thread reading or writing it. Failures are logged
            // rather than thrown, and an AssertionError is rethrown unless SocketUtils recognises
            // it.
            s.close();
        } catch (Exception e) {
            SocketUtils.logger.log(Level.WARNING, "Failed to close timed out socket " + s, e);
        } catch (AssertionError ae) {
            if (SocketUtils.isKnownAndroidError(ae)) {
                SocketUtils.logger.log(Level.WARNING, "Failed to close timed out socket " + s, ae);
            } else {
                throw ae;
            }
        }
    }
}
