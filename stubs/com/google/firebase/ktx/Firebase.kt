// Stand-in for the Firebase SDK's older KTX entry object `com.google.firebase.ktx.Firebase` (no
// registry serves Firebase). It only anchors the extension properties (crashlytics, dynamicLinks);
// it talks to no service.
package com.google.firebase.ktx

object Firebase
