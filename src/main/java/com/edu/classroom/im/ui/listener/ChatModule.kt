/*
 * Dagger module adding to a set a pair of the text chat item layout and a ChatViewHolderFactory
 * built from the injected ImManager; the provider sits in a companion object because the module
 * class is abstract.
 */
package com.edu.classroom.im.ui.listener

import com.android.clivia.ViewHolderFactory
import com.edu.android.daliketang.R
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.im.ui.view.adapter.ChatViewHolderFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class ChatModule {

    companion object ChatModuleProviders {
        @Provides
        @IntoSet
        fun provideTextChatItem(
            imManager: ImManager
        ) : Pair<Int, ViewHolderFactory> {
            return R.layout.im_text_chat_item to ChatViewHolderFactory(
                imManager
            )
        }
    }
}
