// Stand-in for an ad SDK's internal value holder (renamed): only the members this app's code calls.
package com.appodeal.ads.services.ua

class a_2(@JvmField val a: Any?)
