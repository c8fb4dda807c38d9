package com.edu.android.daliketang.mine.viewmodel;

import com.edu.android.common.viewmodel.BaseDisposableViewModel;

/**
 * View model of the avatar screen (ProfileEditHeadFragment). The screen shows the account's
 * avatar and hands picking and cropping to the media module, so it keeps no state of its own
 * beyond the subscriptions its base class disposes.
 */
public class ProfileViewModel extends BaseDisposableViewModel {
}
