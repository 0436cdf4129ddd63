/*
 * Builds a read-only list of the logged-in user's details from UserInfoManager's current UserInfo.
 * The avatar, nickname, account name and mobile each become a BaseView row, and all rows are added
 * to the items container of base_view_items_layout. When there is no user info, the activity
 * finishes right after its title bar is set up.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's avatar, nickname, account and phone, read from UserInfoManager.
 */
public class PersonalInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty int array gives the title bar no right-side menu entries.
        initView(R.drawable.six_back, R.string.personal_info, inflater.inflate(R.layout.base_view_items_layout, null, false), new int[0]);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no logged-in user, the screen closes instead of showing empty rows. The return
        // keeps the code below from reading the null userInfo.
        if (userInfo == null) {
            finishActivity();
            return;
        }
        // The avatar is loaded into a new ImageView, which then becomes the first row's content
        // instead of text.
        ImageView head = new ImageView(this);
        ImageLoader.getInstance().loadImg(userInfo.face_url, head, R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, this);
        String mobile = userInfo.mobile;
        List<BaseView> baseViews = new ArrayList<>();
        // Only the avatar row sets intervalHeight and intervalColor, which are fields inherited
        // from BaseActivity.
        baseViews.add(new BaseView(this).title(R.string.personal_avatar).goneGuide().content(head)
                .intervalHeight(intervalHeight).intervalColor(intervalColor));
        baseViews.add(new BaseView(this).title(R.string.personal_nickname).goneGuide().content(userInfo.nick_name));
        baseViews.add(new BaseView(this).title(R.string.personal_account).goneGuide().content(userInfo.user_name));
        // An empty mobile shows the unbound text rather than a blank row.
        baseViews.add(new BaseView(this).title(R.string.personal_mobile).goneGuide()
                .content(StringUtils.isEmpty(mobile) ? getString(R.string.personal_unbound) : mobile));
        BaseViewUtils.addItems(this, baseViews, (LinearLayout) findViewById(R.id.items), null);
    }
}
