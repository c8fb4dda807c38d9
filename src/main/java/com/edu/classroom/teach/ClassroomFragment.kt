/*
 * Stores the room parameters a classroom fragment needs and builds such fragments. The builder
 * gathers values through chained setters and checks that scene, client type and classroom type are
 * set. It then asks a factory for the fragment that matches those three values and copies every
 * gathered value onto it. The lateinit fields are assigned in build, and reading one before it is
 * assigned throws.
 */
package com.edu.classroom.teach

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.edu.classroom.core.Scene
import com.edu.classroom.room.RoomEventListener
import edu.drariza.room.ClientType

/** 课堂Fragment基类，保存房间相关的参数 */
abstract class ClassroomFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    lateinit var roomId: String
    lateinit var source: String
    lateinit var scene: Scene
    lateinit var clientType: ClientType
    lateinit var classroomType: ClassroomType
    lateinit var token: String

    /**
     * Stays null when the builder was given no listener.
     */
    var roomManager: RoomEventListener? = null

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /** 通过Builder方式构建一个实现了[ClassroomFragment]的Fragment */
    class ClassroomFragmentBuilder(private val roomId: String) {

        /**
         * Source and token default to empty strings and are copied as they are when never set.
         */
        private var source: String = ""
        private var scene: Scene? = null
        private var clientType: ClientType? = null
        private var classroomType: ClassroomType? = null
        private var token: String = ""
        private var listener: RoomEventListener? = null

        fun setSource(source: String) = apply { this.source = source }

        fun setScene(scene: Scene) = apply { this.scene = scene }

        fun setClientType(clientType: ClientType) = apply { this.clientType = clientType }

        fun setClassroomType(classroomType: ClassroomType) = apply {
            this.classroomType = classroomType
        }

        fun setListener(listener: RoomEventListener) = apply { this.listener = listener }

        fun build(): Fragment {
            // These checks run before the factory call, so a missing value fails with an
            // IllegalArgumentException carrying its message rather than a null-pointer error at
            // the !! operators below.
            require(scene != null) { "scene is required." }
            require(clientType != null) { "client type is required" }
            require(classroomType != null) { "classroom type is required" }

            val fragment =
                ClassroomFragmentFactory().createFragment(scene!!, clientType!!, classroomType!!)
            fragment.roomId = roomId
            fragment.clientType = clientType!!
            fragment.scene = scene!!
            fragment.classroomType = classroomType!!
            fragment.source = source
            fragment.token = token
            fragment.roomManager = listener

            return fragment
        }
    }
}
