/*
 * Plays a chained logo animation on the splash screen and opens the next screen once the animation
 * has finished and the ready flag is set. When an animation ends, its callback sets step and calls
 * advanceAnimation, which starts the next animation and increments step. When the last one ends,
 * it sets slideFinished and calls openNextScreenIfReady. That method does nothing until both flags
 * are true.
 */
package app.splash

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.navigation.EventBus
import app.connectivity.StatusReceiver
import app.util3.Logger2
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.common.circleprogress.CircleProgress
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.launch

abstract class SplashActivity : AppCompatActivity(), Animation.AnimationListener {
    
    var smallArrowAnimation: Animation? = null
    var bigArrowAnimation: Animation? = null
    var slideAnimation: Animation? = null
    var logoSlideAnimation: Animation? = null
    var logo24Animation: Animation? = null
    var fadeAnimation: Animation? = null

    var smallArrowView: ImageView? = null
    var bigArrowView: ImageView? = null
    var roundLogoView: ImageView? = null
    var logo24View: ImageView? = null
    var hoursLogoView: ImageView? = null

    /**
     * Starts at INITIAL_STEP (0), which advanceAnimation has no branch for, so a call in that
     * state only moves it to 1.
     */
    var step: Int = INITIAL_STEP
    /**
     * Volatile so that a write made on one thread is seen by openNextScreenIfReady running on
     * another.
     */
    @Volatile
    var slideFinished = false
    @Volatile
    var ready = false

    var progress: CircleProgress? = null
    var messageView: TextView? = null
    var next: String? = null
    var statusReceiver: StatusReceiver? = null

    @Override
    final override fun attachBaseContext(base: Context) {
        val context = LocaleHelper.onAttach(base)
        super.attachBaseContext(context)
        SplitCompat.installActivity(this)
    }
    
    /**
     * Starts the animation for the current step (1 to 4), then increments step. For example, after
     * the small arrow ends, onAnimationEnd sets step to 2, the slide starts here, and step becomes
     * 3.
     */
    fun advanceAnimation() {
        if (step == 1) {
            applyAnimationSpeed(smallArrowAnimation)
            applyAnimationSpeed(bigArrowAnimation)
            smallArrowView!!.startAnimation(smallArrowAnimation)
            bigArrowView!!.startAnimation(bigArrowAnimation)
            logo24View!!.startAnimation(fadeAnimation)
            hoursLogoView!!.startAnimation(fadeAnimation)
        }
        if (step == 2) {
            // -100 dp converted to pixels, for example -200 px at density 2, so the arrows and the
            // round logo slide left by that distance.
            val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -100f, resources.displayMetrics)
            slideAnimation = TranslateAnimation(0f, value, 0f, 0f).apply {
                duration = 300
                applyAnimationSpeed(this)
                // fillAfter keeps the views at their end position instead of snapping back when
                // the slide ends.
                fillAfter = true
                setAnimationListener(this@SplashActivity)
            }
            smallArrowView!!.startAnimation(slideAnimation)
            bigArrowView!!.startAnimation(slideAnimation)
            roundLogoView!!.startAnimation(slideAnimation)
            slideFinished = true
        }
        if (step == 3) {
            val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -15f, resources.displayMetrics)
            // value is -15 dp in pixels, so the logo enters from x = 2000 px and stops at +15 dp,
            // for example 30 px at density 2.
            logo24Animation = TranslateAnimation(2000f, -value, 0f, 0f).apply {
                duration = 300
                applyAnimationSpeed(this)
                fillAfter = true
                setAnimationListener(this@SplashActivity)
            }
            // Alpha is set to 1 so the view is visible while it slides in.
            logo24View!!.alpha = 1f
            logo24View!!.startAnimation(logo24Animation)
        }
        if (step == 4) {
            val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -15f, resources.displayMetrics)
            logoSlideAnimation = TranslateAnimation(2000f, -value, 0f, 0f).apply {
                duration = 300
                applyAnimationSpeed(this)
                fillAfter = true
                setAnimationListener(this@SplashActivity)
            }
            hoursLogoView!!.alpha = 1f
            hoursLogoView!!.startAnimation(logoSlideAnimation)
        }
        step++
    }

    /**
     * Checks whether all conditions are valid.
     */
    fun openNextScreenIfReady() {
        // Both the final slide and the ready flag are required; otherwise the call does nothing
        // and has to be made again later.
        if (slideFinished && ready) {
            // When SKIP_SECOND_ACTIVITY is true the activity only finishes, starting neither the
            // next screen nor the static data initializer.
            val skipSecondActivity = intent.getBooleanExtra("SKIP_SECOND_ACTIVITY", false)
            if (!skipSecondActivity) {
                startActivity(EventBus.nextScreenIntent(this@SplashActivity, next))
                lifecycleScope.launch {
                    StaticDataInitializer(this@SplashActivity).start()
                }
            }
            finish()
        }
    }

    /**
     * The finished animation is identified by reference. The step is set explicitly here before
     * advancing, instead of relying on the counter's current value.
     */
    final override fun onAnimationEnd(animation: Animation) {
        if (animation === smallArrowAnimation) {
            step = 2
            advanceAnimation()
        }
        if (animation === slideAnimation) {
            step = 3
            advanceAnimation()
        }
        if (animation === logo24Animation) {
            step = 4
            advanceAnimation()
        }
        // This is the last animation in the chain, so navigation can now happen if ready is
        // already set.
        if (animation === logoSlideAnimation) {
            slideFinished = true
            openNextScreenIfReady()
        }
    }

    final override fun onAnimationRepeat(animation: Animation) {}

    final override fun onAnimationStart(animation: Animation) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        StaticData.applyTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreen_activity)

        smallArrowView = findViewById(R.id.imageView_logo_smallarrow)
        bigArrowView = findViewById(R.id.imageView_logo_bigarrow)
        roundLogoView = findViewById(R.id.imageView_logo_round)
        logo24View = findViewById(R.id.imageView_logo24)
        hoursLogoView = findViewById(R.id.imageView_logo_hours)
        progress = findViewById(R.id.progressContainer)
        messageView = findViewById(com.bumptech.glide.R.id.message)

        // The loader runs only while the activity is at least resumed and is suspended whenever it
        // drops below that state.
        lifecycleScope.launchWhenResumed {
            LogoAnimationLoader(this@SplashActivity).start()
        }
    }

    @Override
    final override fun onDestroy() {
        // Listeners are cleared so animations still running cannot call back into the destroyed
        // activity, and the animation fields are released.
        super.onDestroy()
        Logger2.isLoggable(Log.DEBUG)
        statusReceiver = null
        smallArrowAnimation?.setAnimationListener(null)
        smallArrowAnimation = null
        bigArrowAnimation?.setAnimationListener(null)
        bigArrowAnimation = null
        slideAnimation?.setAnimationListener(null)
        slideAnimation = null
        logoSlideAnimation?.setAnimationListener(null)
        logoSlideAnimation = null
        logo24Animation?.setAnimationListener(null)
        logo24Animation = null
        fadeAnimation?.setAnimationListener(null)
        fadeAnimation = null
    }

    @Override
    final override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("com.sylerel.medical.app.data.unzip.action.STATUS")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a receiver must declare whether it is exported. RECEIVER_NOT_EXPORTED
            // keeps other apps from delivering this status action to it.
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(statusReceiver, filter)
        }
    }

    @Override
    final override fun onStop() {
        // Pairs with the registration in onStart, so the receiver is registered only while the
        // activity is started.
        unregisterReceiver(statusReceiver)
        super.onStop()
    }

    companion object {
        const val INITIAL_STEP = 0

        @JvmStatic
        fun applyAnimationSpeed(animation: Animation?) {
            if (StaticData.getAnimationMode() > 0) {
                animation!!.duration = 100
            }
        }
    }
}
