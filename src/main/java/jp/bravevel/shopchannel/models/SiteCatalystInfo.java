/*
 * Gathers analytics variables for one screen view and sends them through
 * AnalyticsTracker.trackState. The constructor fills three visit-timing values from times and
 * labels kept in app preferences. Callers then set the rest and call trackOverridesCustom, which
 * reads every declared field by reflection. getDaysFromPrevious and getNewRepeat rewrite their
 * stored times on every call, so extra calls outside the constructor change what the next view
 * reports.
 */
package jp.bravevel.shopchannel.models;

import app.core.AppHelpers;

import java.lang.reflect.Field;
import java.util.Hashtable;

import jp.bravevel.shopchannel.MyApplication;

import app.analytics.AnalyticsTracker;

public class SiteCatalystInfo {
    /**
     * Field names double as report keys, so renaming or adding a field changes what
     * trackOverridesCustom sends.
     */
    private String channel;
    private String pageName;
    private String products;
    private String events;
    private String prop1;
    private String prop18;
    private String prop43;
    private String prop15;
    private String eVar4;
    private String eVar78;
    private String prop27;
    private String prop29;
    private String prop5;
    private String prop6;
    private String prop7;
    private String prop8;
    private String prop9;
    private String prop10;
    private String prop2;
    private String prop3;
    private String prop19;
    private String eVar47;
    /**
     * These two have no setters but are public, so they can be assigned directly and are reported
     * the same way.
     */
    public String prop41;
    public String prop52;
    
    /**
     * Order matters. getDaysFromFirst reads "lvts" for its 30-minute window before
     * getDaysFromPrevious overwrites it with the current time.
     */
    public SiteCatalystInfo() {
        super();
        // A 30-day window on its own "nrts" and "nrif" keys, so running it first does not affect
        // the two calls after it.
        this.prop3 = SiteCatalystInfo.getNewRepeat(30);
        this.prop18 = getDaysFromFirst();
        this.prop19 = getDaysFromPrevious();
    }
    
    /**
     * "frpv" and "lvts" are written here only on a first visit; "frpv" keeps that time. "frss"
     * holds the last answer, and that stored value is returned unchanged inside the 30-minute
     * window.
     */
    public static String getDaysFromFirst() {
        long msTime = System.currentTimeMillis();
        long lastBrowseTs = AppHelpers.getLongPref(MyApplication.context, "lvts");
        long firstPageView = AppHelpers.getLongPref(MyApplication.context, "frpv");
        String daysFromFirst = AppHelpers.getStringPref(MyApplication.context, "frss", "");

        if (firstPageView > 0L) {
            // only recalculated once more than 30 minutes have passed since the last page view
            if (msTime - lastBrowseTs > 1800000L) {
                // Whole days since the first view: a delta of 3 days and 5 hours divides to 3 and
                // gives "3", while 24 hours or less gives "Same Day".
                long delta = msTime - firstPageView;
                if (delta > 86400000L) {
                    daysFromFirst = Integer.toString((int) Math.ceil(delta / 86400000L));
                } else {
                    daysFromFirst = "Same Day";
                }
            }
        } else {
            // Because "lvts" is written here, getDaysFromPrevious, which the constructor calls
            // next, sees a gap under 30 minutes and returns its stored "lvss" label, whose default
            // is "First Visit".
            AppHelpers.putLongPref("lvts", msTime, MyApplication.context);
            AppHelpers.putLongPref("frpv", msTime, MyApplication.context);
            daysFromFirst = "First Visit";
        }

        AppHelpers.putStringPref(MyApplication.context, "frss", daysFromFirst);

        return daysFromFirst;
    }

    /**
     * Labels the gap since "lvts", the time of this method's last call or of a first visit set by
     * getDaysFromFirst, using the same whole-day rule. Inside 30 minutes it keeps the stored
     * "lvss" label, and a non-positive "lvts" gives "First Visit".
     */
    public static String getDaysFromPrevious() {
        long msTime = System.currentTimeMillis();
        long lastBrowseTs = AppHelpers.getLongPref(MyApplication.context, "lvts");
        String daysFromPrevious = AppHelpers.getStringPref(MyApplication.context, "lvss", "First Visit");

        if (lastBrowseTs > 0L) {
            long delta = msTime - lastBrowseTs;
			if (delta > 1800000L) {
				if (delta > 86400000L) {
					daysFromPrevious = Integer.toString((int) Math.ceil(delta / 86400000L));
				} else {
					daysFromPrevious = "Same Day";
				}
			}
        } else {
            daysFromPrevious = "First Visit";
        }

        AppHelpers.putStringPref(MyApplication.context, "lvss", daysFromPrevious);
        // Reset on every call, so the next gap, both here and in getDaysFromFirst's window check,
        // runs from this view.
        AppHelpers.putLongPref("lvts", msTime, MyApplication.context);

        return daysFromPrevious;
    }

    /**
     * Classifies the visit by the gap since the previous call. With interval 30 the limit is
     * 2,592,000,000 ms: a 2-day gap gives "Repeat", a 31-day gap gives "New", and no positive
     * "nrts" also gives "New".
     */
    public static String getNewRepeat(long interval) {
        long msTime = System.currentTimeMillis();
        long lastVisitTs = AppHelpers.getLongPref(MyApplication.context, "nrts");
        String newRepeatFlag = AppHelpers.getStringPref(MyApplication.context, "nrif", "");

        String returnFlag = "New";
        if (lastVisitTs > 0L) {
            // A gap of 30 minutes or less, or a negative gap after a clock change, matches neither
            // branch and returns the stored "nrif" flag.
            long delta = msTime - lastVisitTs;
            // interval is given in days
            if (delta > 1800000L && delta < interval * 86400000L) {
                newRepeatFlag = "Repeat";
            } else if (delta >= interval * 86400000L) {
                newRepeatFlag = "New";
            }
            returnFlag = newRepeatFlag;
        }
        
        AppHelpers.putStringPref(MyApplication.context, "nrif", returnFlag);
        // Stamped on every call, so the next call measures from this one.
        AppHelpers.putLongPref("nrts", msTime, MyApplication.context);

        return returnFlag;
    }
    
    public String getEvents() {
        return this.events;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public void setProp10(String prop10) {
        this.prop10 = prop10;
    }

    public void setProp15(String prop15) {
        this.prop15 = prop15;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public void setProp27(String prop27) {
        this.prop27 = prop27;
    }

    public void setProp29(String prop29) {
        this.prop29 = prop29;
    }

    public void setProp43(String prop43) {
        this.prop43 = prop43;
    }

    public void setProp5(String prop5) {
        this.prop5 = prop5;
    }

    public void setProp6(String prop6) {
        this.prop6 = prop6;
    }

    public void setProp7(String prop7) {
        this.prop7 = prop7;
    }

    public void setProp8(String prop8) {
        this.prop8 = prop8;
    }

    public void setProp9(String prop9) {
        this.prop9 = prop9;
    }
    
    /**
     * Takes no argument and always stores "wish_list".
     */
    public void seteVar4() {
        this.eVar4 = "wish_list";
    }

    public void seteVar47(String eVar47) {
        this.eVar47 = eVar47;
    }

    public void seteVar78(String eVar78) {
        this.eVar78 = eVar78;
    }
    
    /**
     * Reads only the fields declared on the runtime class itself, not inherited ones, and sends
     * each value through toString. pageName becomes the state name, and a null pageName is sent as
     * an empty string.
     */
    public void trackOverridesCustom() {
        Hashtable<String, String> overrides = new Hashtable<String, String>();
        Class<? extends SiteCatalystInfo> siteCatalystInfo = this.getClass();
        Field[] fields = siteCatalystInfo.getDeclaredFields();
        int count = fields.length;
        // every non-null declared field except pageName is sent as an override
        for (int i = 0; i < count; ++i) {
            // An exception while reading a field is swallowed by the empty catch, so that field is
            // dropped and the loop goes on.
            try {
                Field field = fields[i];
                boolean blnAccessible = field.isAccessible();
                if (!blnAccessible) {
                    field.setAccessible(true);
                } 
                String fieldName = field.getName();
                if ("pageName".equals(fieldName)){
                    field.setAccessible(blnAccessible);
                    continue;
                }
                Object fieldValue = field.get(this);
                if (fieldValue != null) {
                    if ("products".equals(fieldName) || "events".equals(fieldName)){
                        // Only these two keys get the "&&" prefix. Every other key is the bare
                        // field name, such as "prop1" or "eVar4".
                        fieldName = "&&" + fieldName;
                    }
                    overrides.put(fieldName, fieldValue.toString());
                }
                field.setAccessible(blnAccessible);
            } catch (Exception e) {
            }
        }
        AnalyticsTracker.trackState(this.pageName == null ? "" : this.pageName, overrides);
    }
    
}
