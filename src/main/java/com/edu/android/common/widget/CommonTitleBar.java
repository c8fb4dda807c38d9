/*
 * Builds a title bar entirely in code: a back button on the left, a centered single-line title, a
 * horizontal row of text buttons on the right that starts with one hidden text button, and a
 * hidden menu icon. The constructor reads the CommonTitleBr XML attributes into fields first,
 * because initView and its helpers shape every child from those fields. onLayout later sets equal
 * left and right title margins, so the title stays centered without running under the side views.
 * Clicks on the back view, the title and the right text go to onClick, which forwards them to the
 * TitleBarListener given to setListener. Most methods first offer the call to the PatchProxy hook
 * in patchRedirect.
 */
package com.edu.android.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.p;
import com.edu.android.animation.ConfigUtils;
import com.edu.android.animation.DeviceUtils;
import com.edu.android.animation.TitleBarHelper;
import com.edu.android.config.EcConfig;
import com.edu.android.common.utils.ResourceUtils;
import com.edu.android.common.utils.ViewUtils;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * These values are resolved once, at class load, through the config's context. The config must
     * therefore be ready before the class is first touched, and later resource changes are not
     * picked up.
     */
    public static final int titleTextColor = EcConfig.getRequiredConfig().getContext().getResources().getColor(R.color.font_color_f0);
    public static final int buttonTextColor = EcConfig.getRequiredConfig().getContext().getResources().getColor(R.color.font_color_f0);

    public static final int horizontalMargin = EcConfig.getRequiredConfig().getContext().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    public static final int buttonPadding = (int) p.a(EcConfig.getRequiredConfig().getContext(),12f);
    public static final int titlePadding = (int) p.a(EcConfig.getRequiredConfig().getContext(),8f);
    /**
     * This extra end margin makes margin plus the button's own padding add up to horizontalMargin.
     * For example, 48 and 36 give 12, while 30 and 36 give 0 rather than a negative margin.
     */
    public static final int extraPadding = Math.max(horizontalMargin - buttonPadding, 0);

    /**
     * These ids let callers locate, through findViewById, the children created here.
     */
    private static final int backViewId = R.id.back;
    private static final int titleViewId = R.id.title;
    private static final int rightLayoutId = R.id.right_layout;
    private static final int rightTextId = R.id.right_text;
    private static final int bottomDividerId = R.id.titleDividerBottom;

    private TextView backView;
    private TextView rightTextView;
    private TextView titleView;
    ImageView menuView;

    private LinearLayout rightLayout;

    private int backgroundColorRes;
    private int backgroundElevation;
    private int backDrawableRes;
    private int rightTextDrawableRes;
    /**
     * These are filled from XML in readAttributes. Resource-id fields left at -1 mean "not set",
     * and they are tested with > 0 before use.
     */
    private int titleRes;
    private int rightTextRes;
    private int titleMaxWidthRes;
    private int titleMaxLengthRes;
    /**
     * A value of 1 mirrors each text button made by addTextButtonAt horizontally, 2 mirrors it
     * vertically, and any other value leaves it as is.
     */
    private int rightTextFlip;
    /**
     * onLayout uses this as the far edge from which the width of the right-hand area is measured.
     */
    private int screenWidth;

    private boolean showBack;
    private boolean titleClickable;
    private boolean showBottomDivider;
    private int bottomDividerColorRes;
    /**
     * adjustForStatusBar sets this after it enlarges the bar, so the status bar height is not
     * added twice.
     */
    private boolean statusBarApplied;

    private TitleBarListener listener;

    /**
     * This becomes true once the title margins are computed, and onLayout skips that work from
     * then on.
     */
    private boolean layoutDone = false;

    private Context context;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // readAttributes must run first, because the init methods read showBack, titleRes and the
        // other fields it sets.
        readAttributes(context, attrs);
        initView();
    }

    private void initView() {
        // If a patch handles this call, the early return leaves every child view unbuilt.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2011).isSupported)
            return;
        this.setBackgroundResource(backgroundColorRes);
        screenWidth = p.a(this.context);
        initBackView();
        // The right layout is created here, before the title exists. The title is added after the
        // back view and the right layout, so it is drawn above them, and it spans the full width
        // until onLayout gives it margins.
        initRightTextView();
        initTitleView();
        initMenuView();

        p.a(backView, showBack ? View.VISIBLE : View.GONE);
    }

    public void setBottomDividerColor(int colorRes) {
        if (PatchProxy.proxy(new Object[]{colorRes}, this, patchRedirect, false, 2013).isSupported)
            return;
        // findViewById searches this bar and its descendants; when no view carries the divider id,
        // the call changes nothing. colorRes is a color resource id, not a color value.
        View titleDividerView = findViewById(bottomDividerId);
        if (titleDividerView == null) {
            return;
        }
        titleDividerView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setDividerVisibility(boolean shouldShowDivider) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShowDivider ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2014).isSupported)
            return;
        View dividerView = findViewById(bottomDividerId);
        p.a(dividerView, shouldShowDivider ? View.VISIBLE : View.GONE);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 2016).isSupported)
            return;
        // The array must be recycled once its values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBr);
        if (array != null) {
            this.showBack = array.getBoolean(R.styleable.CommonTitleBr_ct_show_back, true);
            this.titleClickable = array.getBoolean(R.styleable.CommonTitleBr_ct_title_clickable, false);
            this.backDrawableRes = array.getResourceId(R.styleable.CommonTitleBr_ct_back_drawable, R.drawable.common_title_back);
            // -1 marks an absent resource. The title, the right text and its drawable are applied
            // only when their id is positive.
            this.titleRes = array.getResourceId(R.styleable.CommonTitleBr_ct_title, -1);
            this.rightTextRes = array.getResourceId(R.styleable.CommonTitleBr_ct_right_text, -1);
            this.rightTextDrawableRes = array.getResourceId(R.styleable.CommonTitleBr_ct_right_text_drawable, -1);
            this.backgroundColorRes = array.getResourceId(R.styleable.CommonTitleBr_ct_background_color, R.color.white);
            // titleMaxLengthRes names an integer resource and titleMaxWidthRes names a dimension
            // resource; neither holds the length or width itself.
            this.titleMaxLengthRes = array.getResourceId(R.styleable.CommonTitleBr_ct_title_max_length, -1);
            this.titleMaxWidthRes = array.getResourceId(R.styleable.CommonTitleBr_ct_title_max_width, -1);
            this.backgroundElevation = array.getInt(R.styleable.CommonTitleBr_ct_background_elevation, 4);
            this.rightTextFlip = array.getInt(R.styleable.CommonTitleBr_ct_right_text_drawable_flip, 0);
            // The divider default comes from app config unless the XML sets ct_show_bottom_divider
            // explicitly.
            boolean showBottomByDefault = !ConfigUtils.hideTitleDivider();
            this.showBottomDivider = array.getBoolean(R.styleable.CommonTitleBr_ct_show_bottom_divider, showBottomByDefault);
            this.bottomDividerColorRes = array.getResourceId(R.styleable.CommonTitleBr_ct_bottom_divider_color, R.color.material_title_bar_divider);
            array.recycle();
        }

    }

    private void initBackView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2017).isSupported) {
            return;
        }
        // Each init method returns early when its view already exists, so calling it again adds no
        // second child.
        if (this.backView != null) {
            return;
        }
        this.backView = new TextView(this.context);
        Drawable backDrawable = ResourceUtils.getDrawable(this.context, this.backDrawableRes);
        if (backDrawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds rather than its
            // intrinsic size, so the bounds must be set here before the drawable is attached.
            backDrawable.setBounds(0, 0, (int) p.a(this.context, 20.0F), (int) p.a(this.context, 20.0F));
        }

        this.backView.setCompoundDrawables(backDrawable, null, null, null);
        LayoutParams leftParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftParam.addRule(RelativeLayout.ALIGN_LEFT, (int) p.a(this.context, 12.0F));
        // horizontalMargin on both sides widens the back view's touch area past its icon.
        this.backView.setPadding(horizontalMargin, 0, horizontalMargin, 0);
        this.backView.setLayoutParams(leftParam);
        this.backView.setId(backViewId);
        this.backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        this.backView.setTextColor(buttonTextColor);
        // Clicks are routed through onClick to onBackClick until setBackClickListener replaces
        // this listener.
        this.backView.setOnClickListener(this);
        this.backView.setBackgroundResource(ResourceUtils.getBackgroundResId(this.context, R.style.ClickableBorderless));
        addView(this.backView);
    }

    private void initTitleView() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2018).isSupported)
            return;
        if (this.titleView != null) {
            return;
        }
        this.titleView = new TextView(this.context);
        this.titleView.setVisibility(View.VISIBLE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.titleView.setLayoutParams(titleParams);
        this.titleView.setId(titleViewId);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        this.titleView.setTextColor(titleTextColor);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setMaxLines(1);
        // The width cap applies only when ct_title_max_width names a dimension resource.
        if (this.titleMaxWidthRes > 0) {
            this.titleView.setMaxWidth(this.getResources().getDimensionPixelOffset(this.titleMaxWidthRes));
        }

        if (this.titleRes > 0) {
            this.titleView.setText(this.titleRes);
        }

        // Without ct_title_clickable the title never gets a listener, and setTitleClickListener
        // also refuses to add one.
        if (this.titleClickable) {
            this.titleView.setOnClickListener(this);
        }

        if (this.titleMaxLengthRes > 0) {
            // TextView applies its filters in setText as well, so longer titles are cut rather
            // than ellipsized. With a max of 5, "Homework" shows as "Homew".
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(this.getResources().getInteger(this.titleMaxLengthRes))};
            this.titleView.setFilters(filters);
        }

        addView(this.titleView);
    }

    /**
     * The title margins are adjusted once, on the first layout where the right layout and, unless
     * it is hidden, the back view have non-zero positions. Later size changes do not recompute
     * them.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] args = new Object[]{new Byte((byte) (changed ? 1 : 0)), new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        if (PatchProxy.proxy(args, this, patchRedirect, false, 2019).isSupported)
            return;
        super.onLayout(changed, l, t, r, b);
        if (layoutDone || (backView.getVisibility() != View.GONE && backView.getRight() == 0) || rightLayout.getLeft() == 0) {
            return;
        }
        layoutDone = true;
        // Keep the centered title clear of the wider of the back button and the right-hand views.
        LayoutParams titleParams = (LayoutParams) this.titleView.getLayoutParams();
        int backRight = (backView != null && backView.getVisibility() != View.GONE) ? backView.getRight() : 0;
        // rightWidth runs from the right layout's left edge to screenWidth, so it includes that
        // layout's end margin.
        int rightWidth = (rightLayout != null) ? screenWidth - rightLayout.getLeft() : 0;
        // Both margins use the larger side. With backRight 120, screenWidth 1080 and the right
        // layout's left edge at 900, rightWidth is 180. Each margin is then 180 + titlePadding,
        // which keeps the title centered.
        titleParams.leftMargin = (backRight > rightWidth) ? backRight + titlePadding : titlePadding + rightWidth;
        titleParams.rightMargin = (backRight > rightWidth) ? backRight + titlePadding : titlePadding + rightWidth;
        this.titleView.setLayoutParams(titleParams);
    }

    private void initMenuView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2020).isSupported) {
            return;
        }
        if (this.menuView != null) {
            return;
        }
        this.menuView = new ImageView(this.context);
        // The menu starts GONE and gets no listener here. Callers reach it through getMenuIV to
        // show it and handle its clicks, since onClick never sees it.
        this.menuView.setImageResource(R.drawable.common_title_more);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParams.setMarginEnd((int) p.a(this.context, 16.0F));
        this.addView(this.menuView, rightParams);
        this.menuView.setVisibility(GONE);
        ViewUtils.applyClickEffect(this.menuView);
    }

    public ImageView getMenuIV() {
        return this.menuView;
    }

    private void initRightLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2021).isSupported) {
            return;
        }

        if (this.rightLayout != null) {
            return;
        }
        // This row holds the text buttons. addTextButtonAt inserts into it, so it has to exist
        // before any button is added.
        this.rightLayout = new LinearLayout(this.context);
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightLayoutParams.setMargins(0, 0, (int) p.a(this.context, 13.0F), 0);
        this.rightLayout.setId(rightLayoutId);
        this.rightLayout.setLayoutParams(rightLayoutParams);
        this.rightLayout.setPadding(0, 0, 0, 0);
        this.rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.rightLayout, rightLayoutParams);
    }

    private void initRightTextView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2022).isSupported) {
            return;
        }

        if (this.rightTextView != null) {
            return;
        }
        this.initRightLayout();
        this.rightTextView = this.addTextButton(rightTextId, rightTextDrawableRes, rightTextRes > 0 ? this.getResources().getString(rightTextRes) : null, this);
        // These settings replace the ones addTextButtonAt gave: the right text becomes a
        // fixed-height rounded button with extraPadding at its end.
        LinearLayout.LayoutParams rightTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) p.a(this.context, 28.0F));
        rightTextParams.setMargins(0, 0, extraPadding, 0);
        rightTextParams.gravity = Gravity.CENTER_VERTICAL;
        this.rightTextView.setLayoutParams(rightTextParams);
        this.rightTextView.setPadding(buttonPadding, 0, buttonPadding, 0);
        this.rightTextView.setBackgroundResource(R.drawable.common_btn_bg_round_24);
        this.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        // A single color replaces the enabled/disabled color list set in addTextButtonAt, so
        // disabling this button through setRightViewEnable leaves its text color unchanged.
        this.rightTextView.setTextColor(Color.WHITE);
        // The button stays hidden until setRightTextVisibility shows it, even when ct_right_text
        // supplied text.
        this.rightTextView.setVisibility(View.GONE);
        ViewUtils.applyClickEffect(this.rightTextView);
    }

    public TextView addTextButton(@IdRes int idRes, @DrawableRes int drawableResId, CharSequence text, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(idRes), new Integer(drawableResId), text, listener}, this, patchRedirect, false, 2023);
        if (result.isSupported) {
            return (TextView) result.result;
        }

        // Index -1 falls into addTextButtonAt's insert-at-front case. Each new button therefore
        // lands left of the earlier ones, and the right text button stays last.
        return this.addTextButtonAt(idRes, drawableResId, text, listener, -1);
    }

    private TextView addTextButtonAt(@IdRes int idRes, @DrawableRes int drawableResId, CharSequence text, OnClickListener listener, int index) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(idRes), new Integer(drawableResId), text, listener, new Integer(index)}, this, patchRedirect, false, 2024);
        if (proxyResult.isSupported)
            return (TextView) proxyResult.result;
        TextView result = new TextView(this.context);
        result.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        // The first state set matches when state_enabled is absent, giving disabled buttons a
        // color derived from buttonTextColor. The empty set matches every other state.
        result.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, new int[0]}, new int[]{p.a(buttonTextColor, 127), buttonTextColor}));
        result.setGravity(Gravity.CENTER_VERTICAL);
        result.setPadding(buttonPadding, 0, buttonPadding, 0);
        if (drawableResId > 0) {
            result.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(this.context, drawableResId), null, null, null);
        }

        if (!TextUtils.isEmpty(text)) {
            result.setText(text);
        }

        // -1 leaves the view without an id.
        if (idRes != -1) {
            result.setId(idRes);
        }

        // This applies to every button created here, not just the right text. A scale of -1
        // mirrors the text along with the icon.
        switch (rightTextFlip) {
            case 1:
                result.setScaleX(-1.0f);
                break;

            case 2:
                result.setScaleY(-1.0f);
                break;
        }

        result.setOnClickListener(listener);
        result.setBackgroundResource(ResourceUtils.getBackgroundResId(this.context, R.style.ClickableBorderless));
        // A positive index is clamped to the current child count, so index 5 with two children
        // appends at position 2. Zero or a negative index inserts at the front.
        if (index > 0) {
            rightLayout.addView(result, Math.min(index, rightLayout.getChildCount()));
        } else {
            rightLayout.addView(result, 0);
        }

        return result;
    }


    public void setBackClickListener(OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, patchRedirect, false, 2027).isSupported) {
            return;
        }
        // This works only when showBack was true at construction. The new listener replaces this
        // bar, so TitleBarListener.onBackClick stops firing for the back view.
        if (this.showBack && this.backView != null) {
            this.backView.setOnClickListener(clickListener);
        }

    }

    public void setBackButtonVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 2028).isSupported) {
            return;
        }
        p.a(this.backView, visibility);
    }

    public void setTitleClickListener(OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, patchRedirect, false, 2029).isSupported) {
            return;
        }
        // The same rule as the back view applies: it needs ct_title_clickable, and replacing the
        // listener bypasses onTitleClick.
        if (this.titleClickable && this.titleView != null) {
            this.titleView.setOnClickListener(clickListener);
        }

    }

    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 2030).isSupported) {
            return;
        }

        if (this.titleView != null) {
            this.titleView.setText(title);
        }

    }

    public void setListener(TitleBarListener titleBarListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (titleBarListener != null) {
            this.listener = titleBarListener;
        }

    }

    public int getRightTextVisibility() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2031);
        // Reports GONE when there is no right text view.
        return result.isSupported ? (Integer) result.result : (this.rightTextView != null ? this.rightTextView.getVisibility() : View.GONE);
    }

    public void setRightTextVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 2032).isSupported) {
            return;
        }
        p.a(this.rightTextView, visibility);
    }

    public TextView getRightText() {
        return this.rightTextView;
    }

    public TextView getTitleText() {
        return this.titleView;
    }

    public void setRightTextDrawableRes(int drawableRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableRes)}, this, patchRedirect, false, 2035).isSupported) {
            return;
        }

        if (this.rightTextView != null) {
            // Unlike the back icon, this drawable is drawn at its intrinsic size.
            this.rightTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(this.context, drawableRes), null, null, null);
        }
    }

    public void setBackViewEnable(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect, false, 2036).isSupported) {
            return;
        }
        // Ignored when ct_show_back was false in the XML.
        if (this.showBack && this.backView != null) {
            this.backView.setEnabled(enabled);
        }
    }

    public void setRightViewEnable(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect, false, 2038).isSupported) {
            return;
        }
        if (this.rightTextView != null) {
            this.rightTextView.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2039).isSupported) {
            return;
        }
        if (this.listener == null) {
            return;
        }
        // Views are matched by identity, so extra buttons that pass this bar as their listener
        // reach no callback.
        if (view == this.backView) {
            this.listener.onBackClick();
        } else if (view == this.titleView) {
            this.listener.onTitleClick();
        } else if (view == this.rightTextView) {
            this.listener.onRightClick();
        }

    }

    public void adjustForStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2040).isSupported)
            return;
        // With a translucent status bar, the bar grows by the status bar height only once, because
        // statusBarApplied stops repeated calls from growing it again.
        if (DeviceUtils.isTranslucentStatusBarEnabled()) {
            if (this.statusBarApplied) {
                return;
            }

            // Extend the bar under the status bar and push its content below it.
            int statusBarHeight = p.e(this.context);
            // For example, a 144px title_bar_height with a 72px statusBarHeight passes 216, and
            // the same 72 becomes the top padding below.
            p.a(this, -3, this.getResources().getDimensionPixelSize(R.dimen.title_bar_height) + statusBarHeight);
            this.setGravity(Gravity.BOTTOM);
            TitleBarHelper.updatePadding(this, -3, statusBarHeight, -3, -3);
            this.statusBarApplied = true;
        } else {
            // This branch runs on every call and leaves statusBarApplied untouched.
            p.a(this, -3, this.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        }

    }
}
