/*
 * Three text fields that start as empty strings, so fields that are never set read as empty rather
 * than null.
 */
package app.adapter;

public final class FollowTexts {

    public String label = "";

    public String subLabel = "";

    public String caption = "";
}
