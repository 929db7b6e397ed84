/*
 * Loads six logo animations into SplashActivity's fields, makes the activity the listener for four
 * of them, and then calls advanceAnimation. Firebase analytics is initialized before any of this.
 * The activity must implement the animation listener, since it is passed to setAnimationListener.
 */
package app.splash

import android.view.animation.AnimationUtils
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class LogoAnimationLoader(private val splashActivity: SplashActivity) {
    fun start() = with(splashActivity) {
        TrackerUtils.initFirebaseAnalytics()

        smallArrowAnimation =
            AnimationUtils.loadAnimation(this.applicationContext, R.anim.logosmallarrow)
        bigArrowAnimation =
            AnimationUtils.loadAnimation(this.applicationContext, R.anim.logobigarrow)
        slideAnimation = AnimationUtils.loadAnimation(this.applicationContext, R.anim.logoroundleft)
        logoSlideAnimation =
            AnimationUtils.loadAnimation(this.applicationContext, R.anim.logolefttext)
        logo24Animation = AnimationUtils.loadAnimation(this.applicationContext, R.anim.logolefttext24)
        fadeAnimation = AnimationUtils.loadAnimation(this.applicationContext, R.anim.logohide)
        // bigArrowAnimation and fadeAnimation get no listener here, so their events do not call
        // back into the activity through this setup.
        if (smallArrowAnimation != null) {
            smallArrowAnimation!!.setAnimationListener(this)
        }
        if (logoSlideAnimation != null) {
            logoSlideAnimation!!.setAnimationListener(this)
        }
        if (slideAnimation != null) {
            slideAnimation!!.setAnimationListener(this)
        }
        if (logo24Animation != null) {
            logo24Animation!!.setAnimationListener(this)
        }
        // Called only after the listeners are attached, so any animation it starts already reports
        // to the activity.
        advanceAnimation()
    }
}
