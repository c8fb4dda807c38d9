/*
 * Turns a UserAuth into the badges shown over a student's video window and detaches video views
 * from old parents. updateAuthView reads the courseware and board entries of AuthMap, and bindAuth
 * wraps it to show or hide the whole badge group from the result. The detach helpers run before a
 * view is added to a new window.
 */
package com.edu.classroom.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edu.classroom.base.device.ColorParser
import com.edu.classroom.base.ui.view.board.PaintTagView
import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.UserAuth

/**
 * The authorisation badges of a student's video window: full courseware authorisation shows the
 * function badge, board authorisation shows the paint colour the student draws with.
 */
object AuthViewHelper {

    /** Takes a (texture) view out of its parent so it can be added elsewhere. */
    @JvmStatic
    fun detachFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Readies a video view for a window: detached from any earlier parent. */
    @JvmStatic
    fun prepare(view: View) = detachFromParent(view)

    /**
     * A third name for detachFromParent: a view whose parent is not a ViewGroup, or that has no
     * parent, is left alone.
     */
    @JvmStatic
    fun prepareView(view: View) = detachFromParent(view)

    /**
     * Shows funcAuth when the user has full courseware authorisation, else paint with the board
     * colour when the user may draw; hides both otherwise.
     */
    @JvmStatic
    fun updateAuthView(view: View, auth: UserAuth?, funcAuth: ImageView?, paint: PaintTagView?) {
        val courseware = auth?.AuthMap?.get(AuthType.AuthTypeCourseware.value)
        val board = auth?.AuthMap?.get(AuthType.AuthTypeBoard.value)
        // A null auth, a null map or a missing courseware entry all count as not full, so funcAuth
        // is hidden.
        val full = courseware?.auth_status == AuthStatus.AuthStatusFullAuth
        funcAuth?.visibility = if (full) View.VISIBLE else View.GONE
        // Courseware takes priority. With both courseware and board fully authorised, only
        // funcAuth shows. With full board authorisation alone, the paint tag shows in the colour
        // parsed from board.extra.color.
        if (!full && board != null && board.auth_status == AuthStatus.AuthStatusFullAuth) {
            paint?.setPaintColor(ColorParser.parseColor(board.extra?.color))
            paint?.visibility = View.VISIBLE
        } else {
            paint?.visibility = View.GONE
        }
        // Redraws the host view passed in, after both badge visibilities have been set.
        view.invalidate()
    }

    /** As updateAuthView; group is shown only while one of its badges is. */
    @JvmStatic
    fun bindAuth(group: View?, auth: UserAuth?, funcAuth: ImageView?, paint: PaintTagView?) {
        group ?: return
        updateAuthView(group, auth, funcAuth, paint)
        // This reads the visibilities that updateAuthView has just set, so it must come after that
        // call. For example, a null auth hides both badges and then the group.
        group.visibility =
            if (funcAuth?.visibility == View.VISIBLE || paint?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}
