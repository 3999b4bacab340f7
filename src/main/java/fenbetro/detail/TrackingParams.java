/*
 * Raw HashMap used for analytics and paging request parameters.
 */
package fenbetro.detail;

import java.util.HashMap;

public final class TrackingParams extends HashMap {}
