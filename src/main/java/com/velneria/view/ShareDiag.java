/*
 * Bottom-anchored share menu dialog that can only be created through its nested Builder, which
 * collects a title, text, logo URL and either a web URL or a View to share. onCreate wires five
 * menu rows to onClick. Each of the four share rows first checks network access, then builds
 * platform parameters from the Builder's fields and hands them to the ShareSdkManager singleton,
 * and every row dismisses the dialog whether or not anything was shared. The dialog keeps the
 * Builder itself rather than copies of its fields, so values set on the Builder after build() are
 * what a later click reads.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.bht.R;
import com.renvenix.golo3.databinding.BottomShareMenuBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ShareSdkManager;

public class ShareDiag extends Dialog implements View.OnClickListener {
    /**
     * Read at click time; it also supplies the Context for the theme, the inflation and every
     * share call.
     */
    private Builder  builder;

    /**
     * Private, so instances come only from Builder.build(); builder.context must be non-null
     * because it goes to Dialog and later to LayoutInflater.from.
     */
    private ShareDiag(Builder builder) {
        super(builder.context, R.style.MyDialog2);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        // Inflated without a parent and not attached, then installed by setContentView below; the
        // binding gives direct access to the row views by id.
        BottomShareMenuBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(builder.context), R.layout.bottom_share_menu, null, false);
        binding.llTripShareFriend.setOnClickListener(this);
        binding.llTripShareWechat.setOnClickListener(this);
        binding.llTripShareQq.setOnClickListener(this);
        binding.llTripShareQnze.setOnClickListener(this);
        binding.rlSharwindowCancle.setOnClickListener(this);
        setContentView(binding.getRoot());
    }

    /**
     * Returns false and shows the chat_warning toast when Utils reports no network access; uses
     * the Builder's context when present and falls back to ApplicationConfig.context otherwise.
     */
    private boolean isShareAble() {

        Context context = ApplicationConfig.context;
        if (builder != null && builder.context != null) {
            context = builder.context;
        }
        if (!Utils.isNetworkAccessiable(context)) {
            Utils.showToast(context, R.string.chat_warning);
            return false;
        }
        return true;
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(View v) {
        // Each share row runs in the same order: network check, build parameters, choose a path by
        // builder.type, then dismiss. If neither url() nor view() was called, type stays 0, no
        // branch matches, and the row only closes the dialog.
        switch (v.getId()) {
            case R.id.ll_trip_share_friend:
                if (isShareAble()) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(builder.title);
                    shareParams.setText(builder.content);
                    shareParams.setImageUrl(builder.logoUrl);
                    // Set before the type is checked, so the picture branch also passes
                    // SHARE_WEBPAGE to shareToPlatformForGoloSix.
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    // URL_TYPE sends the link with the common parameters to Wechat.NAME;
                    // PICTURE_TYPE hands builder.view to the manager together with the same
                    // parameters.
                    if (builder.type == Builder.URL_TYPE) {
                        shareParams.setUrl(builder.url);
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, Wechat.NAME, shareParams);

                    } else if (builder.type == Builder.PICTURE_TYPE) {

                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                                Wechat.NAME, shareParams);
                    }
                }

                // Runs whether or not sharing started, so an offline tap still closes the menu
                // after the toast.
                dismiss();
                break;
            case R.id.ll_trip_share_wechat:
                if (isShareAble()) {
                    if (builder.type == Builder.URL_TYPE) {
                        // This row builds no ShareParams; the URL path passes content, logo, link
                        // and title as separate arguments in that order, and the picture path
                        // passes only the view and context.
                        ShareSdkManager.getInstance().shareToWxfriends(builder.context, builder.content,
                                builder.logoUrl, builder.url, builder.title);
                    } else if (builder.type == Builder.PICTURE_TYPE) {
                        ShareSdkManager.getInstance().shareToPlatformForWeCharFriend(builder.view, builder.context);
                    }
                }

                dismiss();
                break;
            case R.id.ll_trip_share_qq:
                if (isShareAble()) {
                    Platform.ShareParams QQParams = new Platform.ShareParams();
                    QQParams.setTitle(builder.title);
                    QQParams.setText(builder.content);
                    QQParams.setImageUrl(builder.logoUrl);
                    if (builder.type == Builder.URL_TYPE) {
                        // QQ receives the link both as the title link and as the page URL.
                        QQParams.setTitleUrl(builder.url); // 标题的超链接
                        QQParams.setUrl(builder.url);
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, QQ.NAME, QQParams);
                    } else if (builder.type == Builder.PICTURE_TYPE) {
                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                                QQ.NAME, QQParams);
                    }
                }

                dismiss();
                break;
            case R.id.ll_trip_share_qnze:
                if (isShareAble()) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(builder.title);
                    sp.setText(builder.content);
                    sp.setImageUrl(builder.logoUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    // QZone receives the same link three times: page URL, site URL and title link.
                    if (builder.type == Builder.URL_TYPE) {
                        sp.setUrl(builder.url);
                        sp.setSiteUrl(builder.url);
                        sp.setTitleUrl(builder.url);
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, QZone.NAME, sp);
                    } else if (builder.type == Builder.PICTURE_TYPE) {
                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context,
                                QZone.NAME, sp);
                    }
                }
                dismiss();
                break;
            // The cancel row just closes, with no network check.
            case R.id.rl_sharwindow_cancle:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Collects the share data. Whichever of url() and view() is called last sets type:
     * view(v).url(u) yields URL_TYPE, and no URL branch in onClick reads the view.
     */
    public static class Builder {
        private final static int URL_TYPE = 1;//URl的分享
        private final static int PICTURE_TYPE = 2;//图片的分享
        private String title; // 标题
        private String content; // 内容
        private String logoUrl;//logo 链接
        private String url;//网页链接
        private Context context;

        /**
         * 0 until url() or view() runs; onClick compares it with URL_TYPE and PICTURE_TYPE.
         */
        private int type;
        private View view;//需要分享的view

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            this.type = URL_TYPE;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            this.type = PICTURE_TYPE;
            return this;
        }

        /**
         * Each call creates a new dialog that holds this same Builder instance.
         */
        public ShareDiag build() {
            return new ShareDiag(this);
        }
    }
}
