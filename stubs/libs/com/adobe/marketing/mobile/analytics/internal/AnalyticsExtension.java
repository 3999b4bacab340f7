package com.adobe.marketing.mobile.analytics.internal;

import com.adobe.marketing.mobile.Extension;

/**
 * Stand-in for the Adobe Mobile Analytics extension (not served here); MobileCore records its
 * registration.
 */
public final class AnalyticsExtension extends Extension {
}
