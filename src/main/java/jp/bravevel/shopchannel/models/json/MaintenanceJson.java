/*
 * Recognises a maintenance reply by its leading status line and parses the JSON after it into a
 * message. Any other input, including null, gives null, as does a parse failure.
 */
package jp.bravevel.shopchannel.models.json;

import app.json.JsonParser;

public class MaintenanceJson {
    /**
     * メンテナンス時にサーバーから返るステータス
     */
    private static final String SERVER_MAINTENANCE_STATUS = "Status: 503 Server Maintenance";
    /**
     * メッセージ
     */
    public String message = "";

    /**
     * MaintenanceJsonを生成する。
     * Jsonが{から始まっていないケースがある
     * 例: 「Status: 503 Server Maintenance
     * {"message":"只今、本サービスはメンテナンス中です。"}」
     *
     * @param json
     * @return MaintenanceJsonオブジェクト、メンテナンス中でない場合や解析失敗時はnull
     */
    public static MaintenanceJson fromJson(String json) {
        if (json != null && json.startsWith(SERVER_MAINTENANCE_STATUS)) {
            try {
                // Removes everything before the first '{', e.g. the status line and newline, so
                // the parser starts at the object.
                json = json.replaceAll("^[^{]*", "");
                JsonParser parser = new JsonParser();
                return (MaintenanceJson) parser.parse(MaintenanceJson.class, json);
            } catch (Exception e) {
                // A parse failure is treated the same as no maintenance.
                return null;
            }
        }
        return null;
    }
}
