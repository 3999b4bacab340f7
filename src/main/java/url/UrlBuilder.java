/*
 * Assembles an https address from a server, encoded path segments and '&'-joined query pieces,
 * returning null when the server is empty or the result fails the java.net.URL and URI checks.
 * Fields are public and changed in place, so calls accumulate: add path segments and query pieces,
 * then build.
 */
package url;

import appinfo.AppInfo;

import android.text.TextUtils;

import encoding.UrlEncoder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import tracker.TrackerApp;

import trackerconfig.TrackerConfig;

import util.Utils;

import visitor.Visitor;

public final class UrlBuilder {
    public String path;
    public String query;
    public String server;

    public UrlBuilder() {
        path = "";
        query = "";
        server = "";
    }

    /**
     * Empty segments are skipped; each other call appends '/' and the encoded segment, so two
     * calls give '/seg1/seg2' in encoded form.
     */
    public void addPath(String segment) {
        if (segment.length() == 0) {
            return;
        }
        path = path + "/" + UrlEncoder.encode(segment);
    }

    /**
     * Null or empty input is ignored; the first piece becomes the query and later ones follow an
     * '&', so 'a=1' then 'b=2' gives 'a=1&b=2'. Pieces are not encoded here.
     */
    public void addQuery(String newQuery) {
        if (newQuery != null && newQuery.length() != 0) {
            String current = this.query;
            if (current != null && current.length() != 0) {
                this.query = this.query + "&" + newQuery;
                return;
            }
            this.query = newQuery;
        }
    }

    /**
     * Keys and values are encoded before joining. Entries whose key or value is empty are skipped.
     * Order follows HashMap iteration, so it is not fixed.
     */
    public void addQueryParameters(HashMap map) {
        if (map.size() != 0) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Keys and values are cast to String, so entries of other types throw
                // ClassCastException.
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    addQuery(UrlEncoder.encode(key) + "=" + UrlEncoder.encode(value));
                }
            }
        }
    }

    public String build() {
        // A null or empty server gives null after a debug log, whatever the path and query hold.
        if (TextUtils.isEmpty(server)) {
            Utils.debug("URLBuilder", "Failed to generate the URL for (server:%s,  path:%s, query:%s)", server, path,
                    this.query);
            return null;
        }
        String query = this.query;
        boolean hasQuery = query != null && query.length() > 0;
        // The '?' appears only with a non-empty query: server 'host', path '/p' and query 'k=v'
        // join to host/p?k=v after the https scheme, and without a query to host/p.
        String url = "https://" + server + path + (hasQuery ? "?" : "") + this.query;
        try {
            // Parsing as a URL and converting to a URI rejects malformed results; the exception is
            // only logged and null returned.
            new URL(url).toURI();
            return url;
        } catch (Exception e) {
            Utils.debug("MobileCore", "URLBuilder",
                    "Failed to generate the URL for (server:%s,  path:%s, query:%s) (%s)", server, path, this.query, e);
            return null;
        }
    }

    // Reuses server as the preview id and query as the preview token.
    public String buildPreviewUrl(TrackerApp app) {
        String token = this.query;
        JSONObject options;
        try {
            options = new JSONObject().put("preview_id", this.server).put("preview_token", token)
                    .put("is_preview", "true");
        } catch (JSONException e) {
            Logger.error("Karte.PreviewParams", "Failed to construct json.", e);
            options = null;
        }
        // options is null only when building the JSON threw.
        if (options == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        TrackerConfig config = app.config;
        // An empty configured base URL falls back to a fixed default. The app key, visitor id, app
        // profile JSON (the text null when appInfo is missing), options JSON and token are
        // appended as they are.
        StringBuilder withAppKey = builder.append(config.baseUrl.length() == 0 ? "https://b.karte.io/v0/native"
                : config.baseUrl).append("/overlay?app_key=").append(app.config.appKey).append("&_k_vid=");
        StringBuilder withVisitor = withAppKey.append(Visitor.getId()).append("&_k_app_prof=");
        AppInfo appInfo = app.appInfo;
        return withVisitor.append(appInfo != null ? (JSONObject) appInfo.json : null).append("&__karte_opts=")
                .append(options).append("&__krtactionpreview=").append(token).toString();
    }

    // Leaves all fields null.
    public UrlBuilder(int unused) {}
}
