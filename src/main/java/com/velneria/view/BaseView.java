/*
 * Builds one row (optional icon, title, content view and guide) from the six_single_item_view
 * binding through chained setters. Before build() the setters only record values in
 * BaseViewResources. build() applies the icon, title and content and then sets isBuild; after
 * that, the same setters update the inflated views at once. BaseViewUtils reads the resources'
 * runnable and interval fields to lay out rows and route clicks, so those fields have no effect
 * inside this class.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixSingleItemViewBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.MenuCreate;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;

public class BaseView {

    protected RelativeLayout rootView;
    SixSingleItemViewBinding binding;
    BaseActivity baseActivity;
    MenuCreate menuCreate;
    protected BaseViewResources baseViewResources;
    /**
     * Switches every setter from recording to applying. It is set at the end of build(), so the
     * layout-rule branches in resetTitle and resetContent are skipped during the first build.
     */
    protected boolean isBuild = false;

    public BaseView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        menuCreate = new MenuCreate(baseActivity);
        binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_single_item_view, null, false);
        rootView = (RelativeLayout) binding.getRoot();
        baseViewResources = new BaseViewResources();
    }

    public BaseView id(int id) {
        rootView.setId(id);
        return this;
    }

    /**
     * A nonzero icon id is overridden by an icon URL at build time, and 0 means no icon.
     */
    public BaseView icon(int icon) {
        if (isBuild) {
            resetIcon(icon);
        } else
            baseViewResources.icon = icon;
        return this;
    }

    public BaseView icon(String url) {
        if (isBuild) {
            resetIcon(url);
        } else
            baseViewResources.iconUrl = url;
        return this;
    }

    public BaseView title(int title) {
        return title(baseActivity.getString(title));
    }

    public BaseView title(String test) {
        if (isBuild) {
            resetTitle(test);
        } else
            baseViewResources.title = test;
        return this;
    }

    public TextView getTitle() {
        return binding.title;
    }

    /**
     * Both the String and int content overloads turn their argument into a view through
     * MenuCreate.getView before taking the View path.
     */
    public BaseView content(String content) {
        View contentView;
        contentView = menuCreate.getView(content);
        return content(contentView);
    }

    public BaseView content(int content) {
        return content(menuCreate.getView(content));
    }

    public BaseView content(View contentView) {
        if (isBuild) {
            resetContent(contentView);
        } else
            baseViewResources.contentView = contentView;
        return this;
    }

    /**
     * The size is only recorded here; setView reads it when it adds a content view. It must
     * therefore be set before that view is added to take effect.
     */
    public BaseView contentSize(int[] contentSize) {
        baseViewResources.contentSize = contentSize;
        return this;
    }

    /**
     * Takes a color resource id, not a color value. It recolors an already-present content view at
     * once, but only one whose class is exactly TextView, so subclasses are left alone.
     */
    public BaseView contentColor(int color) {
        baseViewResources.contentColor = color;
        View view = getContentView();
        if (view != null && view.getClass().equals(TextView.class)) {
            ((TextView) view).setTextColor(ContextCompat.getColor(baseActivity, baseViewResources.contentColor));
        }
        return this;
    }

    public BaseView goneGuide() {
        binding.guide.setVisibility(View.GONE);
        return this;
    }

    public BaseView clickCallBack(Runnable runnable) {
        baseViewResources.runnable = runnable;
        return this;
    }

    /**
     * An icon URL wins over an icon resource id. resetContent receives the view stored by
     * content(), so that view is cleared from the resources and then set again through setView.
     */
    public View build() {
        if (!StringUtils.isEmpty(baseViewResources.iconUrl))
            resetIcon(baseViewResources.iconUrl);
        else
            resetIcon(baseViewResources.icon);
        resetTitle(baseViewResources.title);
        resetContent(baseViewResources.contentView);
        isBuild = true;
        return rootView;
    }

    public View getContentView() {
        return baseViewResources.contentView;
    }

    /**
     * Styles and attaches the content view by exact class match. A TextView gets dp_14 text and
     * the six_content color unless contentColor was set (0 means unset); an ImageView is
     * center-cropped. A visible guide gives the content container a dp_20 right margin, and
     * without a contentSize the view wraps its content.
     */
    void setView(View cildView) {
        baseViewResources.contentView = cildView;
        final Class mClass = baseViewResources.contentView.getClass();
        if (mClass.equals(TextView.class)) {
            TextView textView = (TextView) baseViewResources.contentView;
            int myColor = baseViewResources.contentColor == 0 ? R.color.six_content : baseViewResources.contentColor;
            textView.setTextColor(ContextCompat.getColor(baseActivity, myColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseActivity.resources.getDimension(R.dimen.dp_14));
            textView.setPadding(0, 0, 0, 0);
        } else if (mClass.equals(ImageView.class)) {
            ImageView imageView = (ImageView) baseViewResources.contentView;
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default dp_40 square is written back into contentSize, so any later content
            // view, even a TextView, is also added at that size.
            if (baseViewResources.contentSize == null) {
                int wh = (int) baseActivity.resources.getDimension(R.dimen.dp_40);
                baseViewResources.contentSize = new int[]{wh, wh};
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
        if (binding.guide.getVisibility() == View.VISIBLE)
            layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
        binding.content.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams contentLayoutParams;
        if (baseViewResources.contentSize != null) {
            contentLayoutParams = new LinearLayout.LayoutParams(baseViewResources.contentSize[0],
                    baseViewResources.contentSize[1]);
        } else {
            contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        binding.content.addView(baseViewResources.contentView, contentLayoutParams);
    }


    /**
     * Icon id 0 hides the icon and pins the title to the parent's left edge with no margin. A
     * later nonzero id shows the icon again but does not undo that title rule.
     */
    void resetIcon(int icon) {
        if (icon != 0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(icon);
        } else {
            binding.icon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = 0;
            binding.title.setLayoutParams(layoutParams);
        }
    }

    void resetIcon(String url) {
        binding.icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImg(url, binding.icon, baseActivity);
    }

    /**
     * An empty title hides the title view. After build, a non-empty title is placed left of the
     * content when one exists, otherwise left of a visible guide, each time with a dp_20 right
     * margin.
     */
    void resetTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
            if (isBuild) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
                if (baseViewResources.contentView != null) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.content);
                    layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                } else if (binding.guide.getVisibility() == View.VISIBLE) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.guide);
                    layoutParams.rightMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                }
                binding.title.setLayoutParams(layoutParams);
            }
        } else {
            binding.title.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the current content view before attaching the new one, so replacing content never
     * stacks two views, and null hides the content container. After build, the container is also
     * placed right of the title with a dp_20 left margin.
     */
    void resetContent(View tempContentView) {
        if (baseViewResources.contentView != null) {
            binding.content.removeView(baseViewResources.contentView);
            baseViewResources.contentView = null;
        }
        if (tempContentView != null) {
            binding.content.setVisibility(View.VISIBLE);
            setView(tempContentView);
            if (isBuild) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.title);
                layoutParams.leftMargin = (int) baseActivity.resources.getDimension(R.dimen.dp_20);
                binding.content.setLayoutParams(layoutParams);
            }
        } else {
            binding.content.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the values set before build(). The runnable and the interval fields are consumed by
     * BaseViewUtils rather than by this class.
     */
    public class BaseViewResources {
        public Runnable runnable;

        public int icon;

        public String iconUrl;

        public String title;

        View contentView;
        int[] contentSize;

        int contentColor;

        public int intervalHeight;
        public int intervalColor;
    }

    public BaseView intervalHeight(int intervalHeight) {
        baseViewResources.intervalHeight = intervalHeight;
        return this;
    }

    public BaseView intervalColor(int intervalColor) {
        baseViewResources.intervalColor = intervalColor;
        return this;
    }

    public View getRoot() {
        return rootView;
    }
}
