/*
 * Video panel for a classroom: it inflates a layout with a TextureView, time labels, a progress
 * bar and a volume control, and passes the surface and volume changes to a ClassVideoController.
 * setController must run before the surface becomes available or the volume slider changes,
 * because both callbacks use the lateinit controller. Child views are found once through
 * getCachedView and kept in a map. Slider progress of 0–100 maps to a volume of 0.0–1.0, which
 * goes to the controller and into per-room preferences. Loading, pause-cover and thumbnail states
 * only switch visibility, and the pause cover fades out over one second.
 */
package com.edu.classroom.classvideo.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.edu.android.daliketang.R
import com.edu.classroom.base.device.ClassroomPreferences
import com.edu.classroom.base.device.VolumePreferences
import com.edu.classroom.base.ui.animation2.ClickGuard
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.facebook.drawee.view.SimpleDraweeView
import org.jetbrains.anko.dip
import java.util.HashMap

class ClassVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {
    private lateinit var controller: ClassVideoController
    /**
     * Current volume from 0.0 to 1.0, taken from the slider progress divided by 100.
     */
    private var videoVolume = 0f
    /**
     * Null until onSurfaceTextureAvailable fires; getAvailableSurfaceTexture hands it out
     * afterwards.
     */
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Created on first use by getCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var durationText: TextView
    private lateinit var curTimeText: TextView
    private lateinit var videoSeekBar: SeekBar
    private lateinit var textureView: TextureView
    /**
     * Set by setRoomAndVolume; applyVolume uses it as the prefix of the preference key.
     */
    private var roomId = ""


    init {
        // Runs during construction, so the views exist before any setter is called, but the
        // controller does not exist yet.
        initView(context)
    }

    fun initView(context: Context) {
        val layout = LayoutInflater.from(context).inflate(
                R.layout.class_video_layout, this, true)
        // The !! throws if the inflated layout lacks this id.
        textureView = layout.findViewById(R.id.class_video_texture_view)!!
        curTimeText = layout.findViewById(R.id.tv_video_cur_time)!!
        durationText = layout.findViewById(R.id.tv_video_duration)!!
        videoSeekBar = layout.findViewById(R.id.sb_class_video)!!
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                ClassVideoLogger.info("onSurfaceTextureAvailable")
                if (surface != null) {
                    surfaceTexture = surface
                    // The surface is stored first so getAvailableSurfaceTexture can return it to
                    // callers who ask after this callback.
                    controller.onSurfaceAvailable(surfaceTexture!!)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture; the
                // surfaceTexture field still holds its reference.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
        // The panel starts with the loading overlay and thumbnail hidden.
        hideLoading()

        (getCachedView(R.id.fl_class_video_volume) as FrameLayout).setOnClickListener {
            if (ClickGuard.canClick()) {
                // The icon and the arrow both toggle the bar: it opens when the slider is GONE and
                // closes otherwise.
                setVolumeBarVisible(getCachedView(R.id.video_seekBar)!!.visibility == View.GONE)
            }
        }
        (getCachedView(R.id.fl_volume_arrow) as FrameLayout).setOnClickListener {
            if (ClickGuard.canClick()) {
                setVolumeBarVisible(getCachedView(R.id.video_seekBar)!!.visibility == View.GONE)
            }
        }
        (getCachedView(R.id.video_seekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 35 gives 0.35. This also runs when setRoomAndVolume sets
                // progress, because fromUser is not checked.
                videoVolume = progress.toFloat() / 100
                controller.setVolume(videoVolume)
                applyVolume(videoVolume)
                // Progress 0 shows the mute icon; any other value shows the normal icon.
                if (progress == 0) {
                    (getCachedView(R.id.iv_class_video_volume) as ImageView).setImageResource(R.drawable.icon_volume_mute)
                } else {
                    (getCachedView(R.id.iv_class_video_volume) as ImageView).setImageResource(R.drawable.icon_volume_normal)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * 设置音量条是否显示
     */
    fun setVolumeBarVisible(visible: Boolean) {
        // Does nothing if the slider is already in the requested visible state.
        if (visible == (getCachedView(R.id.video_seekBar)!!.visibility == View.VISIBLE)) {
            return
        }

        if (visible) {
            // The slider must be VISIBLE before it expands, or the width changes would not show.
            if (getCachedView(R.id.video_seekBar)!!.visibility == View.GONE) {
                getCachedView(R.id.video_seekBar)!!.visibility = View.VISIBLE
            }
            // Opening springs the scroll offset from 118dp to 0, which widens the slider; closing
            // does the reverse.
            animateVolumeBar(118F, 0F)
            animateSeekBarAlpha(1F)
        } else {
            animateVolumeBar(0F, 118F)
            animateSeekBarAlpha(0F)
        }

        rotateVolumeArrow()
    }

    private fun animateVolumeBar(from: Float, to: Float) {
        // scrollX of the empty view drives the animation. It is reset to the start value, then a
        // spring moves it to the target. At density 2, 118dp is 236px, so a value of 100 sets the
        // slider width to 136px. Negative widths are clamped to 0.
        getCachedView(R.id.empty)!!.scrollX = context.dip(from)
        val animation = SpringAnimation(getCachedView(R.id.empty), DynamicAnimation.SCROLL_X, context.dip(to).toFloat())
        animation.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                val seekBar = getCachedView(R.id.video_seekBar)!!
                seekBar.run {
                    layoutParams = layoutParams.apply {
                        width = context.dip(118F) - value.toInt()
                        if (width < 0) {
                            width = 0
                        }
                    }
                }
            }

        })
        animation.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                // from < to only when closing, so the slider becomes GONE once it has shrunk. This
                // also runs when the animation is cancelled.
                if (from < to) {
                    getCachedView(R.id.video_seekBar)!!.run {
                        visibility = View.GONE
                    }
                }
            }
        })
        // Stiffness and damping set how fast the spring moves and how much it overshoots; they do
        // not set a fixed duration.
        with(animation.spring) {
            setStiffness(405.82f)
            setDampingRatio(0.91f)
        }
        animation.setStartVelocity(0f)
        animation.start()
    }

    private fun animateSeekBarAlpha(to: Float) {
        // Fades the slider from its current alpha to the target over 120 ms, alongside the width
        // spring.
        SequenceAnimators.createSequence {
            addAnimation {
                setTargets(listOf(getCachedView(R.id.video_seekBar) as SeekBar))
                animateAlpha(getCachedView(R.id.video_seekBar)!!.alpha, to)
                setDuration(120)
            }
        }.start()
    }

    private fun rotateVolumeArrow() {
        // The target is the current rotation plus 180, so each toggle flips the arrow and the
        // angle keeps growing: 0, 180, 360, and so on.
        val animation = SpringAnimation(getCachedView(R.id.iv_volume_arrow), DynamicAnimation.ROTATION, getCachedView(R.id.iv_volume_arrow)!!.rotation + 180F)
        with(animation.spring) {
            setStiffness(830.64F)
            setDampingRatio(0.86F)
        }
        animation.setStartVelocity(0F)
        animation.start()
    }

    fun showLoading() {
        // Loading hides the pause cover and thumbnail so they do not sit over the spinner.
        getCachedView(R.id.layout_class_video_loading)!!.visibility = View.VISIBLE
        (getCachedView(R.id.fl_video_pause_cover) as FrameLayout).visibility = View.GONE
        (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).visibility = View.GONE
    }

    fun hideLoading() {
        getCachedView(R.id.layout_class_video_loading)!!.visibility = View.GONE
        (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).visibility = View.GONE
    }

    fun showPauseCover() {
        // The cover flashes up and then fadeOutView makes it GONE after one second.
        hideLoading()
        (getCachedView(R.id.fl_video_pause_cover) as FrameLayout).visibility = View.VISIBLE
        (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).visibility = View.GONE
        fadeOutView(getCachedView(R.id.fl_video_pause_cover) as FrameLayout)
    }

    fun hidePauseCover() {
        (getCachedView(R.id.fl_video_pause_cover) as FrameLayout).visibility = View.GONE
        (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).visibility = View.GONE
    }

    fun getAvailableSurfaceTexture(): SurfaceTexture? {
        return surfaceTexture
    }

    fun setController(c: ClassVideoController) {
        controller = c
    }


    fun setBufferProgress(num: Int) {
        // Shows buffered progress as the seek bar's secondary track, in the same scale as its main
        // progress.
        videoSeekBar.secondaryProgress = num
    }

    /**
     * 设置视频时长
     */
    @SuppressLint("SetTextI18n")
    internal fun setVideoDurationText(duration: String) {
        // The " / " prefix makes the duration read after the current-time label.
        durationText.text = " / $duration"
    }

    fun showPauseCoverWithThumb(coverUrls: List<String>?) {
        hideLoading()
        (getCachedView(R.id.fl_video_pause_cover) as FrameLayout).visibility = View.VISIBLE
        fadeOutView(getCachedView(R.id.fl_video_pause_cover) as FrameLayout)
        (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).visibility = View.VISIBLE
        // Only the first URL is used, and only if it is not blank; otherwise the thumbnail keeps
        // whatever image it already holds.
        if (coverUrls != null && coverUrls.isNotEmpty() && coverUrls[0].isNotBlank()) {
            (getCachedView(R.id.iv_class_video_thumb) as SimpleDraweeView).setImageURI(Uri.parse(coverUrls[0]))
        }
    }

    private fun fadeOutView(view: View) {
        // Always animates from alpha 1, so a view left at alpha 0 by an earlier fade shows again
        // at the start.
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The view ends GONE with alpha 0.
                view.visibility = View.GONE
            }
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 1000
        animator.start()
    }

    fun setPlayBackMode(globalMyDeviceMode: Boolean) {
        // When true, the whole volume bar is hidden.
        getCachedView(R.id.ll_class_video_volume_bar)!!.visibility = if (globalMyDeviceMode) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setRoomAndVolume(roomId: String, volume: Float) {
        this.roomId = roomId
        //-1 表示未指定音量，使用保存的音量
        val curVolume = if (volume != -1F) volume else VolumePreferences.getVideoVolume(context)
        // The resolved volume goes to the room key and is saved globally. Setting progress (for
        // example 0.5 gives 50) triggers onProgressChanged, which calls the controller, when the
        // value changes.
        applyVolume(curVolume)
        VolumePreferences.saveVideoVolume(context, curVolume)
        (getCachedView(R.id.video_seekBar) as SeekBar).run {
            progress = (curVolume * 100).toInt()
        }
    }

    private fun applyVolume(vol: Float) {
        val context = context
        // The key is the roomId followed by " _videoVolume", with the leading space.
        ClassroomPreferences.getPreferences(context).edit().putFloat(roomId + " _videoVolume", vol).apply()
    }

    /**
     * Null lookups are stored too, but a stored null counts as a miss, so missing ids are searched
     * again each time. Callers then use !! or casts, which throw on null.
     */
    fun getCachedView(id: Int): View? {
        val cacheView: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        cacheView = viewCache!![id]
        return if (cacheView == null) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        } else {
            cacheView
        }
    }

}
