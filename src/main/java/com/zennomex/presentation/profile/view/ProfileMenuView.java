/*
 * Screen callbacks the profile presenter drives: avatar URL, client details, closing and the
 * updating progress state.
 */
package com.zennomex.presentation.profile.view;

import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.mvp.BaseView;

public interface ProfileMenuView extends BaseView {

    void showAvatar(String photoUrl);
    void showClientInfo(CmFullClientInfo clientInfo);
    void closeScreen();
    void showUpdating(boolean show);

}
