/*
 * Connection-side operations: stop new streams, record a failure with its IOException, cancel,
 * report the l0_2 route.
 */
package app.http;

import ak.l0_2;

import okhttp.p_2;

import java.io.IOException;

public interface Exchange {

    void noNewStreams();

    void trackFailure(p_2 failure, IOException e);

    void cancel();

    l0_2 route();

}
