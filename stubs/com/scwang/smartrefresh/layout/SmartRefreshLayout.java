/* Stand-in for SmartRefreshLayout 1.x (not served): a ViewGroup that hosts one content child plus an optional
 * header and footer. Pulling the content down past the header height and letting go (or autoRefresh()) starts a
 * refresh and calls the refresh listener; finishRefresh() lets the header spring back. Pulling up shows the footer,
 * which springs back on release. Headers written against the shortened API (a.f) get the shortened callbacks. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements i {
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    private final h kernel = () -> SmartRefreshLayout.this;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private Interpolator reboundInterpolator = new DecelerateInterpolator(2f);
    private int reboundDuration = 300;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private float dragRate = 0.5f;
    private float maxDragRate = 2.5f;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;
    private boolean headerInitialized;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = Math.round(100 * context.getResources().getDisplayMetrics().density);
        setClipToPadding(false);
        setClipChildren(false);
    }

    // ---- configuration --------------------------------------------------------------------------

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout a(final com.scwang.smartrefresh.layout.f.d listener) {
        this.refreshListener = listener == null ? null : layout -> listener.a_(SmartRefreshLayout.this);
        return this;
    }

    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        if (interpolator != null) {
            this.reboundInterpolator = interpolator;
        }
        return this;
    }

    /** Sets the rebound interpolator. */
    public SmartRefreshLayout a(Interpolator interpolator) {
        return setReboundInterpolator(interpolator);
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        this.reboundDuration = Math.max(0, duration);
        return this;
    }

    /** Sets the rebound duration in ms. */
    public SmartRefreshLayout b(int duration) {
        return setReboundDuration(duration);
    }

    /** Enables pulling up to load more. */
    public SmartRefreshLayout b(boolean enabled) {
        return (SmartRefreshLayout) setEnableLoadMore(enabled);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        headerInitialized = false;
        if (newHeader != null) {
            View view = newHeader.getView();
            if (view.getParent() == null) {
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            View view = newFooter.getView();
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        ensureHeader();
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    // ---- finishing ------------------------------------------------------------------------------

    @Override
    public RefreshLayout finishRefresh() {
        // Finishes with no added delay, whereas SmartRefreshLayout's no-argument finishRefresh
        // first waits out a minimum display time counted from when the refresh opened.
        return finishRefresh(0);
    }

    /** Finish refresh. */
    public RefreshLayout g() {
        return finishRefresh();
    }

    /** Finish refresh. */
    @Override
    public RefreshLayout i() {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> {
            if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
                setState(RefreshState.RefreshFinish);
                int hold = 0;
                if (header instanceof f) {
                    hold = ((f) header).a(this, true);
                } else if (header != null) {
                    hold = header.onFinish(this, true);
                }
                handler.postDelayed(() -> animateSpinner(0, RefreshState.None), Math.max(0, hold));
            } else if (!dragging && spinner > 0) {
                animateSpinner(0, RefreshState.None);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Finishes with no added delay, whereas SmartRefreshLayout's no-argument finishLoadMore
        // waits out a minimum time since loading opened.
        return finishLoadMore(0);
    }

    /** Finish loading more. */
    public RefreshLayout f() {
        return finishLoadMore();
    }

    /** Finish loading more after the delay. */
    public RefreshLayout d(int delayed) {
        return finishLoadMore(delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> {
            if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
                setState(RefreshState.LoadFinish);
                int hold = footer != null ? footer.onFinish(this, true) : 0;
                handler.postDelayed(() -> animateSpinner(0, RefreshState.None), Math.max(0, hold));
            } else if (!dragging && spinner < 0) {
                animateSpinner(0, RefreshState.None);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        ensureHeader();
        setState(RefreshState.PullDownToRefresh);
        startRefresh();
        return true;
    }

    // ---- children -------------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            }
        }
        ensureHeader();
    }

    private void ensureHeader() {
        if (header == null && defaultHeaderCreator != null) {
            setRefreshHeader(defaultHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    private View findContent() {
        if (content != null && content.getParent() == this) {
            return content;
        }
        content = null;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                content = child;
                break;
            }
        }
        return content;
    }

    private int headerHeight() {
        View view = header != null ? header.getView() : null;
        int height = view != null ? view.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultHeaderHeight;
    }

    private int footerHeight() {
        View view = footer != null ? footer.getView() : null;
        int height = view != null ? view.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultHeaderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        View main = findContent();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            int childHeightSpec;
            if (child == main) {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, height > 0 ? height : defaultHeaderHeight * 3), MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (child == main) {
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));
        // Only a header that is an f gets this one-time setup call, whereas SmartRefreshLayout
        // calls onInitialized on every header and footer.
        if (!headerInitialized && header != null) {
            headerInitialized = true;
            if (header instanceof f) {
                ((f) header).a(kernel, headerHeight(), maxDrag());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child margins are never applied in this stub, whereas SmartRefreshLayout offsets the
        // content, header and footer by their layout margins.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View main = findContent();
        if (main != null && main.getVisibility() != GONE) {
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int height = view.getMeasuredHeight();
            view.layout(left, top - height, left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives plain margin params in this stub, so the layout_srlBackgroundColor and
        // layout_srlSpinnerStyle child attributes that SmartRefreshLayout reads have no effect.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----------------------------------------------------------------------------------

    private boolean canPullDown() {
        View main = findContent();
        return enableRefresh && (main == null || !main.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View main = findContent();
        return (enableLoadMore || footer != null) && (main == null || !main.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                    return true;
                }
                int target = spinner + Math.round((ev.getY() - lastY) * dragRate);
                lastY = ev.getY();
                dragTo(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private int maxDrag() {
        return Math.round(headerHeight() * maxDragRate);
    }

    private void dragTo(int target) {
        if (target > 0 && !canPullDown() && spinner <= 0) {
            target = 0;
        }
        if (target < 0 && !canPullUp() && spinner >= 0) {
            target = 0;
        }
        target = Math.max(-Math.round(footerHeight() * maxDragRate), Math.min(maxDrag(), target));
        if (target > 0) {
            setState(target >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (target < 0) {
            setState(enableLoadMore && -target >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(target, true);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            animateSpinner(0, RefreshState.None);
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            // In this stub, Loading is reached without calling any load-more listener, whereas
            // SmartRefreshLayout calls its OnLoadMoreListener when loading starts.
            animateSpinner(-footerHeight(), RefreshState.Loading);
        } else if (state == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            animateSpinner(0, RefreshState.None);
        } else if (spinner != 0) {
            animateSpinner(0, RefreshState.None);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        // A header that is not an f gets no start-animator call here, whereas SmartRefreshLayout
        // calls onStartAnimator on every header when a refresh starts.
        if (header instanceof f) {
            ((f) header).a(this, headerHeight(), maxDrag());
        }
        animateSpinner(headerHeight(), RefreshState.Refreshing);
    }

    // ---- movement and state ---------------------------------------------------------------------

    private void animateSpinner(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator next = ValueAnimator.ofInt(spinner, target);
        next.setDuration(reboundDuration);
        next.setInterpolator(reboundInterpolator);
        next.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        next.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == a) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                moveSpinner(target, false);
                setState(endState);
                if (endState == RefreshState.Refreshing) {
                    if (header instanceof f) {
                        ((f) header).b(SmartRefreshLayout.this, headerHeight(), maxDrag());
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh(SmartRefreshLayout.this);
                    }
                }
            }
        });
        animator = next;
        next.start();
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        applySpinner();
        if (value >= 0 && header != null) {
            int height = headerHeight();
            notifyMoving(header, isDragging, value / (float) height, value, height);
        }
        if (value <= 0 && footer != null) {
            int height = footerHeight();
            notifyMoving(footer, isDragging, -value / (float) height, -value, height);
        }
    }

    private void notifyMoving(RefreshInternal internal, boolean isDragging, float percent, int offset, int height) {
        if (internal instanceof f) {
            ((f) internal).a(isDragging, percent, offset, height, maxDrag());
        } else {
            internal.onMoving(isDragging, percent, offset, height, maxDrag());
        }
    }

    private void applySpinner() {
        // Header and footer here always move by the spinner together with the content, whereas
        // SmartRefreshLayout places each one by its spinner style; FixedBehind, for example, keeps
        // it still behind the content.
        View main = findContent();
        if (main != null) {
            main.setTranslationY(spinner);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, spinner));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(0, spinner));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        notifyState(header, oldState, newState);
        notifyState(footer, oldState, newState);
    }

    private void notifyState(RefreshInternal internal, RefreshState oldState, RefreshState newState) {
        if (internal == null) {
            return;
        }
        if (internal instanceof f) {
            ((f) internal).a(this, b_2.valueOf(oldState.name()), b_2.valueOf(newState.name()));
        } else {
            internal.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
