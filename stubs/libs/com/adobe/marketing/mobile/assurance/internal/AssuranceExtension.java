package com.adobe.marketing.mobile.assurance.internal;

import com.adobe.marketing.mobile.Extension;

/**
 * Stand-in for the Adobe Mobile Assurance extension (not served here); MobileCore records its
 * registration.
 */
public final class AssuranceExtension extends Extension {
}
