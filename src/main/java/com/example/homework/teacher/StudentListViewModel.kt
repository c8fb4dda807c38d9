/*
 * Builds the student list for a homework from the shared HomeworkPageLiveData value and turns each
 * user into a row item. Submitted users are sorted first and unsubmitted users are appended after
 * them, then the whole list is published through a lazily created LiveData.
 */
package com.example.homework.teacher

import androidx.lifecycle.MutableLiveData
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.viewmodel.BaseDisposableViewModel

class StudentListViewModel : BaseDisposableViewModel(){

    private val dataLazy = lazy { MutableLiveData<List<AllFeedBaseViewItem>>() }

    val data by dataLazy

    /** The homework whose students are listed; setting it lists them from the loaded analysis. */
    var analysisHomeworkId: String = ""
        set(value) {
            field = value
            // Every assignment reloads the list, even when the id is unchanged.
            loadStudents(value)
        }

    fun loadStudents(homeworkId: String) {
        val users = ArrayList<HomeworkUserListViewItem>()
        // If the shared page data has no value yet, users stays empty and an empty list is still
        // published.
        HomeworkPageLiveData.instance.value?.apply {
            user_list.forEach {
                // A null or non-numeric correct_rate becomes a null score, which the row shows as
                // "--".
                val correctRate = it.correct_rate?.toIntOrNull()
                val userName = it.user_name
                val submitTime = it.submit_time
                users.add(HomeworkUserListViewItem(userName,correctRate, submitTime,homeworkId,it))
            }
        }
        publishItems(isAsc = false,items = users)
    }

    /**
     * isSubmit picks the sort key: true sorts by score and false sorts by submitTime; with
     * isSubmit false, isAsc false gives ascending submit time and isAsc true gives descending.
     */
    fun publishItems(isAsc: Boolean, items: List<HomeworkUserListViewItem>,isSubmit:Boolean = false) {
        val submitUsers = ArrayList<HomeworkUserListViewItem>()
        items.forEach {
            // A submitTime of 0 marks an unsubmitted user, so each item lands in exactly one of
            // the two groups.
            if (it.submitTime != 0L) submitUsers.add(it)
        }
        val unSubmitUsers = ArrayList<HomeworkUserListViewItem>()
        items.forEach {
            if (it.submitTime == 0L) unSubmitUsers.add(it)
        }
        // Kotlin's compareBy treats null as smaller than any value, so ascending score puts
        // unscored users first and descending puts them last.
        val ascBeforeSort = compareBy<HomeworkUserListViewItem>(){it.score}
        val ascAfterSort = compareBy<HomeworkUserListViewItem>(){it.submitTime}
        val desBeforeSort = compareByDescending<HomeworkUserListViewItem>(){it.score}
        val desAfterSort = compareByDescending<HomeworkUserListViewItem>(){it.submitTime}
        val usersSorted = if(isSubmit){
            if (!isAsc) { if (submitUsers.isNotEmpty()) submitUsers.sortedWith(desBeforeSort) else ArrayList()
            }else{
                if (submitUsers.isNotEmpty()) submitUsers.sortedWith(ascBeforeSort) else ArrayList()
            }
        }else{
            if (!isAsc) { if (submitUsers.isNotEmpty()) submitUsers.sortedWith(ascAfterSort) else ArrayList()
            }else{
                if (submitUsers.isNotEmpty()) submitUsers.sortedWith(desAfterSort) else ArrayList()
            }
        }

        val resultUsers = ArrayList<AllFeedBaseViewItem>()
        resultUsers.addAll(usersSorted)
        // Unsubmitted users always follow the sorted ones, in their input order.
        resultUsers.addAll(unSubmitUsers)
        // Assigning value directly must happen on the main thread.
        data.value = resultUsers
    }

}
