/*
 * A row layout that drags its third child sideways with ViewDragHelper to reveal a menu on the
 * left or on the right. Layout places both menus just outside the visible area, and initRects
 * records where each child sits when closed and when open. The drag callback limits movement,
 * moves the menus along with the main view, and on release decides whether to open or close. open
 * and close animate with smoothSlideViewTo, and computeScroll drives that animation and fires
 * onOpenEnd when an opening slide finishes. openCount, isOpenLeft and isOPenRight are the shared
 * state read by isOpen, the main view's click and the listeners.
 */
package com.example.wegoal.view.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 首页日程行的侧滑布局，需要3个child：第一个为左侧菜单，第二个为右侧菜单，第三个为主视图。
 * 主视图右滑露出左侧菜单(onOpenLeft)，左滑露出右侧菜单(onOpenRight)；
 * 点击主视图回调OnMainClickListener，传回的是本布局(行的tag在它上面)。
 */
public class MySwipeLayout extends ViewGroup {

    /**
     * Child bounds while closed, taken from the last layout.
     */
    private Rect rectOneClose = new Rect();
    private Rect rectTwoClose = new Rect();
    private Rect rectMainClose = new Rect();

    /**
     * Bounds with a menu shown: the main view moves right by the left menu's width or left by the
     * right menu's width, and the menus move by the same amount.
     */
    private Rect rectOneOpen = new Rect();
    private Rect rectTwoOpen = new Rect();
    private Rect rectMainLeftOpen = new Rect();
    private Rect rectMainRightOpen = new Rect();

    private ViewDragHelper mViewDragHelper;
    private View viewOne;
    private View viewTwo;
    private View viewMain;

    /**
     * 如果打开了,只能朝一个方向滑动
     */
    private boolean isOpenLeft;
    /**
     * True after a release past the threshold to the left; close clears both flags, and the
     * release logic never sets both at once.
     */
    private boolean isOPenRight;
    private OnOpenListener onOpenListener;
    private OnMainClickListener onMainClickListener;
    /**
     * Counts open calls since the last close; isOpen tests it, and onOpenEnd fires only when it is
     * 1, that is, for the first open after a close.
     */
    private int openCount = 0;
    /**
     * Set when a slide starts, so computeScroll can report its end once.
     */
    private boolean isDownEnd = false;

    /**
     * onOpenLeft and onOpenRight fire on a release from the closed state, onOpenEnd after the
     * first opening slide ends, and onClose when a row that was open is closed.
     */
    public interface OnOpenListener {

        void onOpenLeft(MySwipeLayout layout);

        void onOpenRight(MySwipeLayout layout);

        void onOpenEnd(MySwipeLayout layout);

        void onClose(MySwipeLayout layout);
    }

    public interface OnMainClickListener {
        void onClick(View view);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnMainClickListener(OnMainClickListener listener) {
        this.onMainClickListener = listener;
    }

    public MySwipeLayout(Context context) {
        this(context, null);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A sensitivity of 1f keeps the default touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1f, callback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound after inflation; onMeasure also binds them when the layout was built
        // in code.
        initView();
    }

    private void initView() {
        // Fewer than three children are rejected at once; children after the third are neither
        // measured nor laid out.
        if (getChildCount() < 3) {
            throw new IllegalStateException("MySwipeLayout needs 3 children: left menu, right menu, main view");
        }
        viewOne = getChildAt(0);
        viewTwo = getChildAt(1);
        viewMain = getChildAt(2);
        // 主视图的点击: 已打开则先收回，否则交给外部
        viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen()) {
                    reset();
                } else if (onMainClickListener != null) {
                    onMainClickListener.onClick(MySwipeLayout.this);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewMain == null) {
            initView();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 主视图决定高度，两侧菜单与主视图同高
        measureChild(viewMain, widthMeasureSpec, heightMeasureSpec);
        // An unspecified width takes the main view's own width; otherwise the parent's size is
        // used, whether it is exact or a maximum.
        int width = widthMode == MeasureSpec.UNSPECIFIED ? viewMain.getMeasuredWidth() : widthSize;
        int height = viewMain.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // Example with no padding and a main view 60px tall: AT_MOST 50 gives 50, AT_MOST 100
        // keeps 60, and EXACTLY 80 gives 80.
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST && height > heightSize) {
            height = heightSize;
        }
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // The main view is measured again with exact sizes so it fills the padded width and the
        // final height.
        viewMain.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), childHeight);
        for (View menu : new View[]{viewOne, viewTwo}) {
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a fixed width in its layout params gets exactly that width; match_parent
            // or wrap_content becomes at most the row width.
            int menuWidth = lp != null && lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        // All children share the main view's height from onMeasure.
        int bottom = top + viewMain.getMeasuredHeight();
        // View左侧 / View右侧 / View中间层：关闭时只看得到主视图
        viewOne.layout(left - viewOne.getMeasuredWidth(), top, left, bottom);
        viewTwo.layout(right, top, right + viewTwo.getMeasuredWidth(), bottom);
        viewMain.layout(left, top, right, bottom);

        // The rects are recomputed on every layout, so a size change updates both the closed and
        // the open positions.
        initRects();
        // 重新布局时保持打开的那一侧
        if (isOpenLeft) {
            layoutTo(rectMainLeftOpen, rectOneOpen, rectTwoClose);
        } else if (isOPenRight) {
            layoutTo(rectMainRightOpen, rectOneClose, rectTwoOpen);
        }
    }

    /**
     * 初始化关闭和打开时的区域
     */
    private void initRects() {
        rectMainClose.set(viewMain.getLeft(), viewMain.getTop(), viewMain.getRight(), viewMain.getBottom());
        rectOneClose.set(viewOne.getLeft(), viewOne.getTop(), viewOne.getRight(), viewOne.getBottom());
        rectTwoClose.set(viewTwo.getLeft(), viewTwo.getTop(), viewTwo.getRight(), viewTwo.getBottom());

        rectMainLeftOpen.set(rectMainClose);
        // Example: with a 120px left menu and the main view at 0..360, left-open puts the main
        // view at 120..480 and the left menu at 0..120.
        rectMainLeftOpen.offset(viewOne.getWidth(), 0);
        rectMainRightOpen.set(rectMainClose);
        rectMainRightOpen.offset(-viewTwo.getWidth(), 0);
        rectOneOpen.set(rectOneClose);
        rectOneOpen.offset(viewOne.getWidth(), 0);
        rectTwoOpen.set(rectTwoClose);
        rectTwoOpen.offset(-viewTwo.getWidth(), 0);
    }

    /**
     * Places all three children at the given rects without animation; used to keep an open state
     * after a relayout.
     */
    private void layoutTo(Rect main, Rect one, Rect two) {
        viewMain.layout(main.left, main.top, main.right, main.bottom);
        viewOne.layout(one.left, one.top, one.right, one.bottom);
        viewTwo.layout(two.left, two.top, two.right, two.bottom);
    }

    /**
     * 横向拖动超过touchSlop后才拦截，子view(主视图的点击)随之收到CANCEL
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mViewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event that reaches this view is fed to the helper and consumed, so a drag
        // started here is not passed to the parent.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * 展开动画
     *
     * @param mode 1为左 2为右
     */
    private void open(int mode) {
        // Incremented on every open, even when the same side opens again; only the first open
        // after a close reports onOpenEnd.
        openCount++;
        Rect main = mode == 1 ? rectMainLeftOpen : rectMainRightOpen;
        // smoothSlideViewTo returns true when the view has to move; computeScroll then keeps the
        // slide going frame by frame.
        if (mViewDragHelper.smoothSlideViewTo(viewMain, main.left, main.top)) {
            isDownEnd = true;
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (openCount == 1 && onOpenListener != null) {
            // 已在打开的位置，无需滑动
            onOpenListener.onOpenEnd(this);
        }
    }

    /**
     * 关闭动画
     */
    private void close() {
        // 只有打开过才回调onClose
        if (openCount > 0 && onOpenListener != null) {
            onOpenListener.onClose(this);
        }
        // Reset before the slide starts, so isOpen reports false while the row is closing.
        openCount = 0;
        isOPenRight = false;
        isOpenLeft = false;
        if (mViewDragHelper.smoothSlideViewTo(viewMain, rectMainClose.left, rectMainClose.top)) {
            // Also set when closing, but computeScroll calls onOpenEnd only when openCount is 1,
            // so a closing slide ends without a callback.
            isDownEnd = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 处理滑动逻辑的callback
     */
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main view can be dragged; touches on the menus are not captured.
            return child == viewMain;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper intercept sideways drags that start over
            // clickable children.
            return viewOne.getWidth() + viewTwo.getWidth();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 横向拖动中，不让列表把事件抢去纵向滚动
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with base 0, a 100px right menu and a 120px left menu: a drag to -150 is
            // held at -100, a drag to 200 is held at 120, and while open to the right a drag to 30
            // is held at 0.
            int base = rectMainClose.left;
            // 打开的项禁止反方向滑过中线
            if (isOpenLeft && left < base || isOPenRight && left > base) {
                return base;
            }
            // 滑动距离不超过两侧菜单的宽度
            return Math.max(base - viewTwo.getWidth(), Math.min(left, base + viewOne.getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 从关闭状态打开时才回调onOpenLeft/onOpenRight
            boolean isClosing = !isOpenLeft && !isOPenRight;
            // Offset of the main view from its closed place; positive means it moved right, toward
            // the left menu.
            int left = releasedChild.getLeft() - rectMainClose.left;
            // 超过2/9则开
            isOpenLeft = left > 0 && left > viewOne.getWidth() * 2 / 9;
            // Example: a 180px right menu needs more than 40px (180*2/9) of leftward drag to open;
            // integer division rounds the threshold down.
            isOPenRight = left < 0 && -left > viewTwo.getWidth() * 2 / 9;

            if (isOpenLeft) {
                if (isClosing && onOpenListener != null) {
                    onOpenListener.onOpenLeft(MySwipeLayout.this);
                }
                open(1);
            } else if (isOPenRight) {
                if (isClosing && onOpenListener != null) {
                    onOpenListener.onOpenRight(MySwipeLayout.this);
                }
                open(2);
            } else {
                // Below the threshold on both sides the row closes, and onClose fires only if the
                // row had been opened.
                close();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int l, int t, int dx, int dy) {
            // 两侧菜单跟着主视图移动
            int offset = l - rectMainClose.left;
            // Each menu is placed at its closed rect plus the same offset, so both stay attached
            // to the main view's edges.
            viewOne.layout(rectOneClose.left + offset, rectOneClose.top, rectOneClose.right + offset, rectOneClose.bottom);
            viewTwo.layout(rectTwoClose.left + offset, rectTwoClose.top, rectTwoClose.right + offset, rectTwoClose.bottom);
        }
    };

    /**
     * 是否已打开
     *
     * @return true 已打开
     */
    public boolean isOpen() {
        // True from an open call until close; a row that is dragged but not released past the
        // threshold counts as closed.
        return openCount > 0;
    }

    /**
     * 滑动复位
     */
    public void reset() {
        // Animates back to closed, and fires onClose if the row had been open.
        close();
    }

    @Override
    public void computeScroll() {
        // 一次打开的滑动结束时回调onOpenEnd
        if (mViewDragHelper.continueSettling(true)) {
            // Keeps requesting frames while the helper is still settling.
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (isDownEnd) {
            // Cleared first so onOpenEnd fires only once per slide.
            isDownEnd = false;
            if (openCount == 1 && onOpenListener != null) {
                onOpenListener.onOpenEnd(this);
            }
        }
    }
}
