// Stand-in for the Firebase SDK's `com.google.firebase.Firebase` entry object (no registry serves
// Firebase). It only anchors the extension properties (analytics, inAppMessaging); it talks to no
// service.
package com.google.firebase

object Firebase
