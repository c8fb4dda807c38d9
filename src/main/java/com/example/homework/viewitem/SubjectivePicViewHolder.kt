/*
 * Binds the picture-answer row of a subjective question. Each bind reads the AnswerDelegate extra
 * and finds the UserAnswer whose answerId matches the uid of the question's first answer. It keeps
 * that answer in picItem, so the click and chooser callbacks registered below act on the current
 * row's answer. Pictures already attached are loaded into the image chooser, which is preview only
 * in show-answer mode. Opening, adding, previewing and removing pictures are all reported back to
 * the delegate.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.LinearLayout
import com.edu.android.common.click.createClickListener
import com.edu.android.daliketang.R
import com.example.homework.AnswerDelegate
import com.example.homework.model.UserAnswer
import com.example.homework.ui.HomeworkImageChooseView
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder

class SubjectivePicViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkSubjectivePicViewItem>(itemView) {

    private var presenter: AnswerDelegate? = null
    private val imageChooseView: HomeworkImageChooseView =
        itemView.findViewById(R.id.feedback_choose_image)
    private val picZone: LinearLayout = itemView.findViewById(R.id.ll_exam_subjective_pic_zone)
    private val openPicButton: LinearLayout =
        itemView.findViewById(R.id.ll_exam_subjective_open_pic)
    private var picItem: UserAnswer? = null

    @SuppressWarnings("WrongConstant")
    override fun onBindItem(data: HomeworkSubjectivePicViewItem?) {
        val showAnswer = data?.showAnswer ?: false

        presenter = getExtra(AnswerDelegate::class.java) as? AnswerDelegate
        val answer = data?.question?.answers?.takeIf { !it.isEmpty() }?.get(0)
        // Clearing first keeps pictures of a recycled row from showing in this one.
        imageChooseView.clearImages()

        picItem = presenter?.userAnswers?.find { it.answerId == answer?.uid }

        imageChooseView.setOnlyPreviewMode(showAnswer)

        // When picItem or its picture list is null, neither view's visibility is set here, so both
        // keep whatever they had from before.
        picItem?.subjectiveAnswerPics?.let { it ->
            if (it.isEmpty()) {
                picZone.visibility = View.VISIBLE
                imageChooseView.visibility = View.GONE
            } else {
                picZone.visibility = View.GONE
                imageChooseView.visibility = View.VISIBLE
                it.forEach { pic ->
                    imageChooseView.addOriginPath(pic)
                }
            }
        }

        openPicButton.setOnClickListener(createClickListener {
            presenter?.onItemSelected(picItem)
        })

        imageChooseView.setChooseImageListener(object : HomeworkImageChooseView.ImageChooseListener {
            override fun onPreviewImages(picList: Array<String?>?, currentIndex: Int) {
                // The size check guards the index: a 2-item array with currentIndex 2 is ignored.
                picList?.takeIf { it.size > currentIndex }?.get(currentIndex)?.let {
                    presenter?.onTextEntered(it)
                }
            }

            override fun onImageRemoved(path: String?) {
                picItem?.apply {
                    subjectiveAnswerPics?.let {
                        val ind = it.indexOfFirst { v -> v == path }
                        // The same position is dropped from both lists, so each picture keeps its
                        // matching entry in subjectiveAnswerPicTosList. hasDone then stays true
                        // only while pictures remain.
                        subjectiveAnswerPics = it.toMutableList().apply { removeAt(ind) }.toList()
                        subjectiveAnswerPicTosList =
                            subjectiveAnswerPicTosList?.toMutableList()?.apply { removeAt(ind) }
                                ?.toList() ?: emptyList()
                        hasDone = subjectiveAnswerPics?.isNotEmpty() ?: false
                    }
                }
                presenter?.onItemCleared(picItem)
            }

            override fun onAddClick() {
                presenter?.onItemSelected(picItem)
            }
        })
    }

    override fun onUnbind() {

    }

}
