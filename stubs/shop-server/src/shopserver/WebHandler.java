package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The shop's web pages that the app opens in its WebView (/sp/..., the /sn/ss/ tracking pages), as plain HTML
 * pages saying which page they stand for (pages.json), and the images that the data names (/img/...), as
 * small one-colour PNGs.
 */
final class WebHandler implements ShopServer.Part {

    @Override
    public void register(ShopServer server) {
        server.route("/sp/*", this::page);
        server.route("/sn/ss/*.html", this::page);
        server.route("/img/*", WebHandler::image);
    }

    private void page(Call call) throws Exception {
        JSONObject page = null;
        JSONArray pages = call.data().list("pages", "pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject candidate = pages.getJSONObject(i);
            String prefix = candidate.getString("path");
            if (call.path().startsWith(prefix)
                    && (page == null || prefix.length() > page.getString("path").length())) {
                page = candidate;
            }
        }
        String title = page == null ? call.path() : page.getString("title");
        StringBuilder html = new StringBuilder("<h1>").append(Call.escape(title)).append("</h1>\n<p>")
                .append(Call.escape(page == null ? "" : page.optString("text"))).append("</p>\n<p>Stand-in of the shop's web page ")
                .append(Call.escape(call.path())).append(".</p>\n");
        Map<String, String> params = call.params();
        if (!params.isEmpty()) {
            html.append("<ul>\n");
            for (Map.Entry<String, String> param : params.entrySet()) {
                html.append("<li>").append(Call.escape(param.getKey())).append(" = ")
                        .append(Call.escape(param.getValue())).append("</li>\n");
            }
            html.append("</ul>\n");
        }
        JSONObject user = call.user();
        if (user != null) {
            html.append("<p>Logged in: ").append(Call.escape(user.optString("kanjiSei") + " " + user.optString("kanjiNm")))
                    .append("</p>");
        } else {
            html.append(page != null && page.optBoolean("login") ? "<p>Please log in to see this page.</p>" : "<p>Not logged in.</p>");
        }
        call.html(title, html.toString());
    }

    // A 16x16 PNG whose colour follows from the path, so that each image differs.
    static void image(Call call) throws IOException {
        int rgb = call.path().hashCode() & 0xffffff;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 16; y++) {
                deflater.write(0);
                for (int x = 0; x < 16; x++) {
                    deflater.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        call.send(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
