// Stand-in for an internal type of the Appodeal SDK (not served): the marker that its request
// parts implement.
package com.appodeal.ads.networking.binders

interface BinderData
