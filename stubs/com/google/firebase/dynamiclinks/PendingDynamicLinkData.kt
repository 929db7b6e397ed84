// Stand-in for Firebase Dynamic Links' result type (no registry serves Firebase): it only carries
// the link, which the stand-in FirebaseDynamicLinks takes from the intent's own data.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
