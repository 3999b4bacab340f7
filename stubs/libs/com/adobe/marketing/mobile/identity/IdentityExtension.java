package com.adobe.marketing.mobile.identity;

import com.adobe.marketing.mobile.Extension;

/**
 * Stand-in for the Adobe Mobile Identity extension (not served here); MobileCore records its
 * registration.
 */
public final class IdentityExtension extends Extension {
}
