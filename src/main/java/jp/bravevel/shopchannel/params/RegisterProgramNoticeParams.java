/*
 * Holds five values for a program notice registration and converts them to and from one
 * comma-separated string in the fixed order md, pgmDate, pgmStartTime, keykb, keyword.
 * getParamsContent writes that string and the String constructor reads it back slot by slot, so a
 * round trip restores the fields as long as none of the first four contains a comma. md and keykb
 * arrive as ints through their setters but are kept as strings.
 */
package jp.bravevel.shopchannel.params;

import android.text.TextUtils;

import strings.StringUtils;

public class RegisterProgramNoticeParams {
    private String keykb;
    private String keyword;
    private String md;
    private String pgmDate;
    private String pgmStartTime;

    /**
     * Leaves all five fields null, so getParamsContent on a fresh instance returns ",,,,".
     */
    public RegisterProgramNoticeParams() {
    }

    public String getKeykb() {
        return this.keykb;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getMd() {
        return this.md;
    }

    // Joins md, pgmDate, pgmStartTime, keykb and keyword with commas; empty values stay empty.
    public String getParamsContent() {
        // The result always holds exactly four commas, one after each of the first four slots,
        // whatever is empty; for md 2, keykb 1, keyword "news" and the rest null it is
        // "2,,,1,news".
        String mdPart;
        String empty = "";
        // An empty or null md yields an empty first slot; adding "" in front of a non-empty md
        // leaves it unchanged.
        if (TextUtils.isEmpty(this.md)) {
            mdPart = empty;
        } else {
            mdPart = empty + this.md;
        }
        String withMd = StringUtils.concat(mdPart, ",");
        if (!TextUtils.isEmpty(this.pgmDate)) {
            withMd = StringUtils.builderOf(withMd).append(this.pgmDate).toString();
        }
        String withPgmDate = StringUtils.concat(withMd, ",");
        if (!TextUtils.isEmpty(this.pgmStartTime)) {
            withPgmDate = StringUtils.builderOf(withPgmDate).append(this.pgmStartTime).toString();
        }
        String withPgmStartTime = StringUtils.concat(withPgmDate, ",");
        if (!TextUtils.isEmpty(this.keykb)) {
            withPgmStartTime = StringUtils.builderOf(withPgmStartTime).append(this.keykb).toString();
        }
        String withKeykb = StringUtils.concat(withPgmStartTime, ",");
        if (!TextUtils.isEmpty(this.keyword)) {
            return StringUtils.builderOf(withKeykb).append(this.keyword).toString();
        }
        return withKeykb;
    }

    public String getPgmDate() {
        return this.pgmDate;
    }

    public String getPgmStartTime() {
        return this.pgmStartTime;
    }

    /**
     * Stores the decimal string, so 0 becomes "0", which is not empty and is therefore written by
     * getParamsContent.
     */
    public void setKeykb(int keykb) {
        this.keykb = String.valueOf(keykb);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Same conversion as setKeykb: the int is kept as its decimal string.
     */
    public void setMd(int md) {
        this.md = String.valueOf(md);
    }

    public void setPgmDate(String pgmDate) {
        this.pgmDate = pgmDate;
    }

    public void setPgmStartTime(String pgmStartTime) {
        this.pgmStartTime = pgmStartTime;
    }

    // Parses the comma-separated form produced by getParamsContent.
    public RegisterProgramNoticeParams(String content) {
        int mdEnd;
        String afterMd;
        int pgmDateEnd;
        String afterPgmDate;
        int pgmStartTimeEnd;
        String afterPgmStartTime;
        int keykbEnd;
        // Each step finds the next comma in the text left after the previous one. Tracing
        // "2,,,1,news": md becomes "2", the next two slots are empty so pgmDate and pgmStartTime
        // stay null, keykb becomes "1" and keyword "news".
        if (!TextUtils.isEmpty(content) && (mdEnd = content.indexOf(",")) >= 0) {
            // A zero-length slot leaves its field null instead of "", so a round trip turns empty
            // strings into null.
            if (mdEnd > 0) {
                this.md = content.substring(0, mdEnd);
            }
            int pgmDateStart = mdEnd + 1;
            // Parsing stops once the text ends right after a comma, e.g. "2," sets only md.
            if (pgmDateStart < content.length() && (pgmDateEnd = (afterMd = content.substring(pgmDateStart)).indexOf(",")) >= 0) {
                if (pgmDateEnd > 0) {
                    this.pgmDate = afterMd.substring(0, pgmDateEnd);
                }
                int pgmStartTimeStart = pgmDateEnd + 1;
                if (pgmStartTimeStart < afterMd.length() && (pgmStartTimeEnd = (afterPgmDate = afterMd.substring(pgmStartTimeStart)).indexOf(",")) >= 0) {
                    if (pgmStartTimeEnd > 0) {
                        this.pgmStartTime = afterPgmDate.substring(0, pgmStartTimeEnd);
                    }
                    int keykbStart = pgmStartTimeEnd + 1;
                    // keykb is set only when a comma follows it: "a,b,c,d" sets md, pgmDate and
                    // pgmStartTime but leaves keykb null even though "d" is present.
                    if (keykbStart < afterPgmDate.length() && (keykbEnd = (afterPgmStartTime = afterPgmDate.substring(keykbStart)).indexOf(",")) >= 0) {
                        if (keykbEnd > 0) {
                            this.keykb = afterPgmStartTime.substring(0, keykbEnd);
                        }
                        int keywordStart = keykbEnd + 1;
                        // keyword takes everything after the fourth comma, commas included, so
                        // only the keyword may contain commas; a string with fewer than four
                        // commas never sets it.
                        if (keywordStart < afterPgmStartTime.length()) {
                            this.keyword = afterPgmStartTime.substring(keywordStart);
                        }
                    }
                }
            }
        }
    }
}
