/*
 * Plays queued reward animations: follow grades, honor combo medals and task rewards. Each one is
 * an animation view followed by a gold count that fades in and out. The view model is taken from
 * the parent fragment, and concatMapCompletable over its animSubject starts each item's
 * Completable only after the previous one finishes, so two animations never overlap. Each path
 * shows its layout on subscribe and hides it in doFinally. It calls viewModel.addGold only on
 * normal completion, so an animation cut short by onDestroyView credits nothing.
 */
package com.edu.classroom.gold.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.edu.android.daliketang.R
import com.edu.classroom.base.di.AppComponentHolder
import com.edu.classroom.base.rx.disposedBy
import com.edu.classroom.base.ui.animation.fadeIn
import com.edu.classroom.base.ui.animation.fadeOut
import com.edu.classroom.base.ui.animation.resetProperties
import com.edu.classroom.base.ui.animation.scaleTo
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.follow.api.FollowApiConstants
import com.edu.classroom.gold.api.model.FollowAnimData
import com.edu.classroom.gold.api.model.GoldAnimModel
import com.edu.classroom.gold.api.model.HonorAnimData
import com.edu.classroom.gold.api.model.TaskAnimData
import com.edu.classroom.gold.di.GoldComponent
import com.edu.classroom.gold.ui.util.AnimUtils
import com.edu.classroom.gold.viewmodel.GoldAnimViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.teach_fragment_gold_anim.*
import org.jetbrains.anko.AnkoLogger

class GoldAnimFragment : Fragment(), AnkoLogger {
    /**
     * Filled by GoldComponent in onAttach; onActivityCreated uses it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GoldAnimViewModel>
    private lateinit var viewModel: GoldAnimViewModel
    private var animator: ValueAnimator? = null
    /**
     * Holds the animSubject subscription. It is cleared, not disposed, in onDestroyView, so it
     * stays usable if the view is recreated and onActivityCreated subscribes again.
     */
    private val disposable by lazy { CompositeDisposable() }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any later lifecycle
        // callback reads it.
        GoldComponent.builder().appComponent(AppComponentHolder.get()).build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.teach_fragment_gold_anim, container, false)
    }

    /**
     * Subscribing here, after onCreateView, matters because play and its helpers read the layout's
     * views directly. parentFragment!! throws if this fragment is not hosted inside another
     * fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is shared with the parent fragment
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory)[GoldAnimViewModel::class.java]
        // Animations are played one after another
        viewModel.animSubject
            .concatMapCompletable { play(it) }
            .disposedBy(disposable)
    }

    /**
     * The safe calls allow for views that are already gone. disposable.clear() runs before
     * super.onDestroyView so that disposing the running chain fires its doFinally blocks while
     * their layouts can still be found.
     */
    override fun onDestroyView() {
        rewardAnimLayout?.animate()?.cancel()
        rewardGoldCount?.animate()?.cancel()
        rewardAnimDesc?.animate()?.cancel()
        content_layout?.animate()?.cancel()
        rewardAnimView?.animate()?.cancel()
        disposable.clear()
        super.onDestroyView()
        animator?.cancel()
    }

    /**
     * Dispatches on the runtime type of the model. Any other model completes at once, so the queue
     * moves on without showing anything.
     */
    private fun play(animData: GoldAnimModel): Completable {
        return when (animData) {
            is FollowAnimData -> playFollowAnimation(animData)
            is HonorAnimData -> playHonorCombo(animData)
            is TaskAnimData -> playRewardTask(animData)
            else -> Completable.complete()
        }
    }

    private fun playRewardTask(animData: TaskAnimData): Completable {
        val rawRes = R.raw.teach_task_reward
        // Icon drawn into the "image_0" layer of the reward animation
        val imageRes = when (animData.type) {
            // Any type outside 0..5 passes 0 as the image resource id.
            0 -> R.drawable.task_classroom_signin
            1 -> R.drawable.task_finish_classroom
            2 -> R.drawable.task_finish_class
            3 -> R.drawable.task_finish_homework
            4 -> R.drawable.task_finish_practice
            5 -> R.drawable.task_signin_reward
            else -> 0
        }
        // doOnSubscribe shows the layout before the animation starts. observeOn keeps the
        // doFinally and doOnComplete work on the main thread. The count on screen is
        // animData.gold, while the amount credited is animData.rewardGold.
        return playRewardLottieView(rawRes, "taskrewardimg", imageRes, "image_0")
            .andThen(showRewardGold(animData.gold, animData.desc))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { rewardAnimLayout.visibility = View.INVISIBLE }
            .doOnComplete { viewModel.addGold(animData.rewardGold) }
            .doOnSubscribe { rewardAnimLayout.visibility = View.VISIBLE }
    }

    /**
     * The folder and animation are set when play builds the chain; the listener and playback start
     * only when the Completable is subscribed.
     */
    private fun playRewardLottieView(@RawRes rawRes: Int, folder: String, imageRes: Int, imageId: String): Completable {
        if (!TextUtils.isEmpty(folder)) {
            rewardAnimView.setImageAssetsFolder(folder)
        }
        rewardAnimView.setAnimation(rawRes)
        // Old listeners are removed first, so an earlier play's listener cannot complete this
        // emitter. The Completable ends on either end or cancel, so a cancelled animation does not
        // stall the queue.
        return Completable.create { emitter ->
            rewardAnimView.removeAllAnimatorListeners()
            rewardAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    emitter.onComplete()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    // With no context the icon layer is not replaced, but the animation still
                    // plays.
                    context?.let {
                        if (!TextUtils.isEmpty(imageId)) {
                            rewardAnimView.updateBitmap(imageId, AnimUtils.getBitmap(it, imageRes))
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    emitter.onComplete()
                }
            })
            rewardAnimView.playAnimation()
        }
    }

    /**
     * The colour and description are set while the chain is built. The merged parts then run
     * together, and the whole completes when the last part does. The longest part is the timer
     * branch: 3200 ms of hold and then the 150 ms fade-outs.
     */
    private fun showRewardGold(gold: Int, desc: String?): Completable {
        rewardGoldCount.setTextColor(ResourcesCompat.getColor(resources, R.color.font_color_ff7800, null))
        if (TextUtils.isEmpty(desc)) {
            rewardAnimDesc.visibility = View.GONE
        } else {
            rewardAnimDesc.visibility = View.VISIBLE
            rewardAnimDesc.text = desc
        }
        return Completable.mergeArray(
            Completable.create {
                // Making this reset one of the merged sources means it happens at subscription, at
                // the same time as the fade-ins.
                content_layout.resetProperties(null)
                rewardAnimView.resetProperties(null)
                it.onComplete()
            },
            rewardGoldCount.fadeIn(180L),
            rewardAnimLayout.fadeIn(180L),
            rewardAnimDesc.fadeIn(180L),
            Completable.timer(3200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatWith(hideRewardViews())
        ).doOnSubscribe {
            // The count text is written at subscription, just as the fade-ins begin.
            rewardGoldCount.text = getString(R.string.teach_gold_count, gold)
        }.doOnComplete {
            // These properties are reset only on normal completion. The animation view's scale is
            // zeroed here because hideRewardViews does not fade that view.
            rewardAnimView.scaleX = 0f
            rewardAnimView.scaleY = 0f
            rewardGoldCount.alpha = 0f
            rewardAnimLayout.alpha = 0f
            rewardAnimDesc.alpha = 0f
        }
    }

    private fun hideRewardViews(): Completable {
        return Completable.mergeArray(
            rewardGoldCount.fadeOut(150L),
            content_layout.fadeOut(150L),
            rewardAnimLayout.fadeOut(150L),
            rewardAnimDesc.fadeOut(150L)
        )
    }

    /**
     * Picks the animation from comboCount. For 12, it uses honor_combo_10 with the folder
     * medalcomboimg/10 and "image_1" text built from 12. For 7, it uses honor_combo_7 with the
     * folder medalcomboimg/7 and no text layer. Counts of 0 or above 100 fall into the else branch
     * with rawRes 0.
     */
    private fun playHonorCombo(animData: HonorAnimData): Completable {
        val comboCount = animData.comboCount
        // This stays empty for counts 5..9. Their imageId is also empty, so no text is drawn.
        var desc = ""
        var rawRes: Int
        var folder: String
        var imageId: String
        when (comboCount) {
            in 10..100 -> {
                desc = getString(R.string.teach_combo_n, animData.comboCount)
                rawRes = R.raw.honor_combo_10
                folder = "medalcomboimg/10"
                imageId = "image_1"
            }
            9 -> {
                rawRes = R.raw.honor_combo_9
                folder = "medalcomboimg/" + animData.comboCount
                imageId = ""
            }
            8 -> {
                rawRes = R.raw.honor_combo_8
                folder = "medalcomboimg/" + animData.comboCount
                imageId = ""
            }
            7 -> {
                rawRes = R.raw.honor_combo_7
                folder = "medalcomboimg/" + animData.comboCount
                imageId = ""
            }
            6 -> {
                rawRes = R.raw.honor_combo_6
                folder = "medalcomboimg/" + animData.comboCount
                imageId = ""
            }
            5 -> {
                rawRes = R.raw.honor_combo_5
                folder = "medalcomboimg/" + animData.comboCount
                imageId = ""
            }
            in 1..4 -> {
                // A combo of 1 shows the right-answer count instead of the combo count.
                desc = if (animData.comboCount == 1) {
                    getString(R.string.teach_answer_combo_n, animData.rightCount)
                } else {
                    getString(R.string.teach_combo_n, animData.comboCount)
                }
                rawRes = R.raw.honor_combo_n
                imageId = "image_0"
                folder = "medalcomboimg/n"
            }
            else -> {
                rawRes = 0
                folder = ""
                imageId = ""
            }
        }
        // This override replaces every branch above. For comboCount 7 and rightCount 9, the
        // generic animation shows the text for 9. For comboCount 0 and rightCount 3, it turns the
        // skip case into a play.
        if (animData.rightCount > animData.comboCount) {
            desc = getString(R.string.teach_answer_combo_n, animData.rightCount)
            rawRes = R.raw.honor_combo_n
            imageId = "image_0"
            folder = "medalcomboimg/n"
        }
        // A zero resource or an empty folder completes at once, with no layout change and no gold
        // credited.
        if (rawRes != 0 && !TextUtils.isEmpty(folder)) {
            return playHonorLottieView(rawRes, folder, desc, imageId)
                .andThen(showHonorGold(animData.gold, animData.rewardGold))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { honorAnimLayout.visibility = View.INVISIBLE }
                .doOnComplete {
                    // After the sequence the label is set to rewardGold, replacing the gold value
                    // that showHonorGold wrote at subscription.
                    honorGoldCount.text = getString(R.string.teach_gold_count, animData.rewardGold)
                    viewModel.addGold(animData.rewardGold)
                }
                .doOnSubscribe { honorAnimLayout.visibility = View.VISIBLE }
        }
        return Completable.complete()
    }

    /**
     * Uses the same listener pattern as playRewardLottieView, but the bitmap for imageId is text
     * rendered onto a flag drawable at size 50f.
     */
    private fun playHonorLottieView(@RawRes rawRes: Int, folder: String, text: String, imageId: String): Completable {
        if (!TextUtils.isEmpty(folder)) {
            honorAnimView.setImageAssetsFolder(folder)
        }
        honorAnimView.setAnimation(rawRes)
        return Completable.create { emitter ->
            honorAnimView.removeAllAnimatorListeners()
            honorAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    emitter.onComplete()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    if (!TextUtils.isEmpty(imageId)) {
                        // Renders the combo text onto the flag layer
                        honorAnimView.updateBitmap(
                            imageId,
                            AnimUtils.getTextBitmap(context!!, R.drawable.teach_anim_ori_flag, text, 50f)
                        )
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    emitter.onComplete()
                }
            })
            honorAnimView.playAnimation()
        }
    }

    /**
     * The views fade in over 180 ms and hold until the 1500 ms timer ends. Then the count and
     * layout fade out over 150 ms. honorAnimView is not faded out; its alpha is zeroed in
     * doOnComplete instead.
     */
    private fun showHonorGold(gold: Int, rewardGold: Int): Completable {
        honorGoldCount.setBackgroundResource(R.drawable.bg_gold_increase)
        honorGoldCount.setTextColor(ResourcesCompat.getColor(resources, R.color.font_color_f4, null))
        return Completable.mergeArray(
            honorGoldCount.fadeIn(180L),
            honorAnimView.fadeIn(180L),
            honorAnimLayout.fadeIn(180L),
            Completable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatWith(hideHonorViews())
        ).doOnSubscribe {
            honorGoldCount.text = getString(R.string.teach_gold_count, gold)
        }.doOnComplete {
            honorAnimView.alpha = 0f
            honorGoldCount.alpha = 0f
            honorAnimLayout.alpha = 0f
        }
    }

    private fun hideHonorViews(): Completable {
        return Completable.mergeArray(
            honorGoldCount.fadeOut(150L),
            honorAnimLayout.fadeOut(150L)
        )
    }

    /**
     * Levels 1..4 each select an animation; any other level returns an empty Completable before
     * the layout is touched.
     */
    private fun playFollowAnimation(animData: FollowAnimData): Completable {
        val rawRes = when (animData.level) {
            1 -> R.raw.excellent
            2 -> R.raw.great
            3 -> R.raw.good
            4 -> R.raw.keeptrying
            else -> return Completable.complete()
        }
        // With no positive gold, only the animation plays; no count is shown and addGold is not
        // called.
        return if (animData.gold <= 0) {
            playFollowLottieView(rawRes, "")
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { followAnimLayout.visibility = View.INVISIBLE }
                .doOnSubscribe { followAnimLayout.visibility = View.VISIBLE }
        } else {
            playFollowLottieView(rawRes, "")
                .andThen(showFollowGold(animData.gold))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { followAnimLayout.visibility = View.INVISIBLE }
                .doOnComplete { viewModel.addGold(animData.rewardGold) }
                .doOnSubscribe { followAnimLayout.visibility = View.VISIBLE }
        }
    }

    /**
     * Callers pass an empty folder, so the assets folder is left unchanged. The Completable
     * completes only when the animator reports its end.
     */
    private fun playFollowLottieView(@RawRes rawRes: Int, folder: String): Completable {
        if (!TextUtils.isEmpty(folder)) {
            followAnimView.setImageAssetsFolder(folder)
        }
        followAnimView.setAnimation(rawRes)
        return Completable.create { emitter ->
            followAnimView.removeAllAnimatorListeners()
            followAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    emitter.onComplete()
                }
            })
            // Logs each follow animation start through FollowApiConstants.i.
            FollowApiConstants.i("play follow anim")
            followAnimView.playAnimation()
        }
    }

    /**
     * The count grows to full scale over 300 ms and fades in over 80 ms. After the 1050 ms timer
     * it fades out over 200 ms, so the timer branch is the longest.
     */
    private fun showFollowGold(gold: Int): Completable {
        return Completable.mergeArray(
            followGoldCount.scaleTo(1.0f, 300L),
            followGoldCount.fadeIn(80L),
            Completable.timer(1050L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatWith(followGoldCount.fadeOut(200L))
        ).doOnSubscribe {
            followGoldCount.text = getString(R.string.teach_gold_count, gold)
        }.doOnComplete {
            // A scale of 0.5 and zero alpha are the state the next run's scaleTo and fadeIn start
            // from.
            followGoldCount.alpha = 0f
            followGoldCount.scaleX = 0.5f
            followGoldCount.scaleY = 0.5f
        }
    }
}
