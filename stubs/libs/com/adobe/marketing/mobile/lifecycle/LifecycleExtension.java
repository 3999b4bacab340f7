package com.adobe.marketing.mobile.lifecycle;

import com.adobe.marketing.mobile.Extension;

/**
 * Stand-in for the Adobe Mobile Lifecycle extension (not served here); MobileCore records its
 * registration.
 */
public final class LifecycleExtension extends Extension {
}
