/*
 * Arranges three children as a horizontal swipe row: the first sits just off the left edge, the
 * second just off the right edge, and the third covers the visible width between them. A
 * ViewDragHelper drags only the third child sideways. As it moves, the two side children are
 * re-laid out by the same offset from their closed positions, so they slide in with it. On release
 * the row snaps open to one side or closed, depending on how far it was dragged, and computeScroll
 * drives that settle animation. onLayout fills the rectangles that open and close slide to, so
 * they only hold real positions after the first layout.
 */
package com.example.wegoal.view.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑布局，需要3个child：第一个为左侧菜单，第二个为右侧菜单，第三个为主视图
 */
public class MySwipeLayout3 extends ViewGroup implements View.OnTouchListener {

    /**
     * Positions of each child when the row is closed, copied from the layout done in onLayout.
     * onViewPositionChanged offsets the side menus from these.
     */
    private Rect rectOneClose = new Rect();
    private Rect rectTwoClose = new Rect();
    private Rect rectMainClose = new Rect();

    /**
     * Each open rectangle is the closed one shifted by a menu width. E.g. with a 1080 wide row, a
     * 200 wide left menu and a 300 wide right menu, rectMainLeftOpen spans 200..1280, rectOneOpen
     * 0..200, rectMainRightOpen -300..780 and rectTwoOpen 780..1080.
     */
    private Rect rectOneOpen = new Rect();
    private Rect rectTwoOpen = new Rect();
    private Rect rectMainLeftOpen = new Rect();
    private Rect rectMainRightOpen = new Rect();

    private Context mContext;

    private ViewDragHelper mViewDragHelper;
    private View viewOne;
    private View viewTwo;
    private View viewMain;

    private float startX;
    private float startY;
    private MySwipeLayout3.OnLongClickListener onLongClickListener;


    /**
     * 如果打开了,只能朝一个方向滑动
     */
    private boolean isOpenLeft;
    /**
     * Set together with isOpenLeft in onViewReleased and cleared by close; at most one of the two
     * is true after each release.
     */
    private boolean isOPenRight;
    private boolean isMove;
    private OnOpenListener onOpenListener;
    /**
     * Incremented by every open call and zeroed by close, so it goes above 1 when an open row is
     * opened again. isOpen, close and computeScroll read it.
     */
    private int openCount = 0;


    /**
     * Can serve as the touch listener of another view. DOWN lets that view's parent intercept
     * again, while MOVE and UP fall through to default and forbid it. Every event is reported as
     * consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 允许父容器拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // 不允许父容器拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
            default:
                break;
        }
        return true;
    }

    public void setOnLongClickListener(MySwipeLayout3.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener {
        void onLongClick(View view);
    }


    /**
     * onOpenLeft and onOpenRight come when a release opens a fully closed row, onOpenEnd when the
     * open settle finishes, and onClose when a row that was opened gets closed.
     */
    public interface OnOpenListener {

        void onOpenLeft(MySwipeLayout3 layout);

        void onOpenRight(MySwipeLayout3 layout);

        void onOpenEnd(MySwipeLayout3 layout);

        void onClose(MySwipeLayout3 layout);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public MySwipeLayout3(Context context) {
        this(context, null);
    }

    public MySwipeLayout3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The helper uses the callback below and tracks drags starting at all four edges.
     */
    private void init(Context context) {
        mContext = context;
        mViewDragHelper = ViewDragHelper.create(this, 1f, callback);
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
    }



    /**
     * Takes the children by index once inflation has finished: 0 is the left menu, 1 the right
     * menu, 2 the main view. With fewer than three, the stack trace is only printed and the fields
     * stay null.
     */
    private void initView() {
        if (getChildCount() < 3) {
            new Throwable("throw view count ").printStackTrace();
            return;
        } else {
            viewOne = getChildAt(0);
            viewTwo = getChildAt(1);
            viewMain = getChildAt(2);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lays children out in local coordinates from the top padding down to y equal to the child's
     * height. A MATCH_PARENT child takes the padded size. E.g. a 1080 wide row with no padding
     * puts a 200 wide left menu at -200..0, a 300 wide right menu at 1080..1380 and the main view
     * at 0..1080. initRects then records these as the closed state.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 设置自由容器内每一个view的布局
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft();
            int right = Math.max(r - getPaddingRight() - l, 0);
            int top = getPaddingTop();
            int bottom = Math.max(b - getPaddingBottom() - t, 0);
            int measuredHeight = child.getMeasuredHeight();
            int measuredWidth = child.getMeasuredWidth();

            LayoutParams lp = child.getLayoutParams();
            boolean mHeightMatch = false;
            boolean mWidthMatch = false;
            if (lp != null) {
                mHeightMatch = lp.height == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.FILL_PARENT;
                mWidthMatch = lp.width == LayoutParams.MATCH_PARENT || lp.width == LayoutParams.FILL_PARENT;
            }

            // If the child is to fill the parent, set its dimension to the
            // parent's
            if (mHeightMatch) {
                measuredHeight = bottom - top;
            }
            if (mWidthMatch) {
                measuredWidth = right - left;
            }

            if (i == 0) {
                // View左侧
                child.layout(-measuredWidth, getPaddingTop(), 0, measuredHeight);
            } else if (i == 1) {
                // View右侧
                child.layout(r - l, getPaddingTop(), r - l + measuredWidth, measuredHeight);
            } else {
                // View中间层
                child.layout(0, getPaddingTop(), r - l, measuredHeight);
            }
        }

        // 初始化关闭和打开时的区域
        initRects();
    }

    /**
     * Measures in two passes. The first finds the widest and tallest child, and the specs are
     * rebuilt with those sizes and the original modes, so widthSize and heightSize are those
     * maxima rather than the parent's offered sizes. In the second pass, a MATCH_PARENT-wide child
     * gets that maximum as its minimum width before being measured again.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() < 3) {
            throw new RuntimeException("Layout must have two children");
        }

        LayoutParams params = getLayoutParams();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthTotal = 0;
        int heightTotal = 0;

        // 设置宽度和高度
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            widthTotal = Math.max(child.getMeasuredWidth(), widthTotal);
            heightTotal = Math.max(child.getMeasuredHeight(), heightTotal);
        }


        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthTotal, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightTotal, heightMode);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure Child
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();

            if (lp != null) {
                if (lp.width == -1) {
                    child.setMinimumWidth(widthSize);
                }
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            widthTotal = Math.max(child.getMeasuredWidth(), widthTotal);
            heightTotal = Math.max(child.getMeasuredHeight(), heightTotal);

        }

        // Padding is added, then the mode decides the result: EXACTLY or a MATCH_PARENT layout
        // takes the rebuilt size, and AT_MOST caps at it. E.g. children 200, 300 and 1000 wide
        // with 16 padding per side give 1032, capped to 1000 under AT_MOST.
        widthTotal = getPaddingLeft() + getPaddingRight() + widthTotal;
        heightTotal = getPaddingTop() + getPaddingBottom() + heightTotal;

        if (widthMode == MeasureSpec.EXACTLY) {
            widthTotal = widthSize;
        } else {
            if (params.width == -1) {
                widthTotal = widthSize;
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                if (widthTotal > widthSize) {
                    widthTotal = widthSize;
                }
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            heightTotal = heightSize;
        } else {
            if (params.height == -1) {
                heightTotal = heightSize;
            }
            if (heightMode == MeasureSpec.AT_MOST) {

                if (heightTotal > heightSize) {
                    heightTotal = heightSize;
                }
            }
        }


        setMeasuredDimension(widthTotal, heightTotal);
    }

    /**
     * 初始化关闭和打开时的区域
     */
    private void initRects() {
        // Reads the positions onLayout just set. The open rectangles shift the main view and the
        // matching menu by that menu's width.
        rectMainClose.set(viewMain.getLeft(), viewMain.getTop(), viewMain.getRight(), viewMain.getBottom());
        rectOneClose.set(viewOne.getLeft(), viewOne.getTop(), viewOne.getRight(), viewOne.getBottom());
        rectTwoClose.set(viewTwo.getLeft(), viewTwo.getTop(), viewTwo.getRight(), viewTwo.getBottom());

        rectMainLeftOpen.set(viewMain.getLeft() + viewOne.getWidth(), viewMain.getTop(), viewMain.getRight() + viewOne.getWidth(), viewMain.getBottom());

        rectMainRightOpen.set(viewMain.getLeft() - viewTwo.getWidth(), viewMain.getTop(), viewMain.getRight() - viewTwo.getWidth(), viewMain.getBottom());

        rectOneOpen.set(viewOne.getLeft() + viewOne.getWidth(), viewOne.getTop(), viewOne.getRight() + viewOne.getWidth(), viewOne.getBottom());

        rectTwoOpen.set(viewTwo.getLeft() - viewTwo.getWidth(), viewTwo.getTop(), viewTwo.getRight() - viewTwo.getWidth(), viewTwo.getBottom());
    }

    /**
     * Feeds the helper and sets isMove once the finger strays more than 5 pixels from the DOWN
     * point on either axis. Every event is consumed. ViewGroup passes the disallow request further
     * up, so the grandparent and its ancestors stop intercepting the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // ACTION_DOWN has already been fed to the drag helper in onInterceptTouchEvent.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mViewDragHelper.processTouchEvent(event);
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 由于要处理 点击事件 所以要设置 为 false
            startX = event.getX();
            startY = event.getY();
            isMove = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (event.getX() - startX > 5 || event.getX() - startX < -5 || event.getY() - startY > 5
                    || event.getY() - startY < -5) {
                isMove = true;
            }
        }


        getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Never intercepts, so touches still reach the children while the helper follows the same
     * gesture and can capture the main view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        mViewDragHelper.processTouchEvent(event);

        return false;
    }



    /**
     * 展开动画
     *
     * @param smooth true为有动画
     * @param mode   1为左 2为右
     */
    private void open(boolean smooth, int mode) {
        // Counts every call, even on an open row and even for a mode other than 1 or 2, which
        // moves nothing.
        openCount++;
        // The smooth path only starts a settle that computeScroll advances and
        // onViewPositionChanged follows with the menu. The immediate path aborts any settle and
        // lays the main view and that side's menu at their open rectangles.
        if (smooth) {
            if (mode == 1) {
                mViewDragHelper.smoothSlideViewTo(viewMain, rectMainLeftOpen.left, rectMainLeftOpen.top);
            } else if (mode == 2) {
                mViewDragHelper.smoothSlideViewTo(viewMain, rectMainRightOpen.left, rectMainRightOpen.top);
            }

        } else {
            mViewDragHelper.abort();
            if (mode == 1) {
                viewMain.layout(rectMainLeftOpen.left, rectMainLeftOpen.top, rectMainLeftOpen.right, rectMainLeftOpen.bottom);
                viewOne.layout(rectOneOpen.left, rectOneOpen.top, rectOneOpen.right, rectOneOpen.bottom);
            } else if (mode == 2) {
                viewMain.layout(rectMainRightOpen.left, rectMainRightOpen.top, rectMainRightOpen.right, rectMainRightOpen.bottom);
                viewTwo.layout(rectTwoOpen.left, rectTwoOpen.top, rectTwoOpen.right, rectTwoOpen.bottom);
            }

        }
        ViewCompat.postInvalidateOnAnimation(MySwipeLayout3.this);
    }

    /**
     * 关闭动画
     *
     * @param smooth true为有动画
     */
    private void close(boolean smooth) {
        // onClose fires only if something was opened since the last close, so resetting a closed
        // row stays silent.
        if (openCount > 0 && onOpenListener != null) {
            onOpenListener.onClose(this);
        }
        openCount = 0;
        isOPenRight = false;
        isOpenLeft = false;

        // The smooth path moves only the main view and lets onViewPositionChanged carry both menus
        // back; the immediate path lays all three at their closed rectangles.
        if (smooth) {
            mViewDragHelper.smoothSlideViewTo(viewMain, rectMainClose.left, rectMainClose.top);

        } else {
            mViewDragHelper.abort();
            viewMain.layout(rectMainClose.left, rectMainClose.top, rectMainClose.right, rectMainClose.bottom);
            viewOne.layout(rectOneClose.left, rectOneClose.top, rectOneClose.right, rectOneClose.bottom);
            viewTwo.layout(rectTwoClose.left, rectTwoClose.top, rectTwoClose.right, rectTwoClose.bottom);
        }

        ViewCompat.postInvalidateOnAnimation(MySwipeLayout3.this);

    }


    /**
     * 处理滑动逻辑的callback
     */
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == viewMain;
        }

        // Returns the main view's new left. When open on one side, a move back past 0 toward the
        // other side is pinned at 0. Otherwise, while moving toward a side, the left stops at that
        // menu's width; e.g. a proposed 250 with a 200 wide left menu becomes 200.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 滑动时 为有打开的项则禁止 反方向滑动
            if (isOpenLeft && dx < 0 && left <= 0 || isOPenRight && dx > 0 && left >= 0) {
                return 0;
            }

            // 滑动距离不超过两侧菜单的宽度
            if (left >= viewOne.getWidth() && dx > 0) {
                return viewOne.getWidth();
            } else if (left <= -viewTwo.getWidth() && dx < 0) {
                return -viewTwo.getWidth();
            }

            return left;
        }

        // isClosing records whether the row was fully closed before this release, so onOpenLeft
        // and onOpenRight fire only on a fresh open. The row opens toward the side it rests on
        // once past 2/9 of that menu's width in integer math: a 200 wide menu gives 400 / 9 = 44,
        // so 45 opens and 44 closes. Velocity is not used.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            boolean isClosing = !isOpenLeft && !isOPenRight;

            if (releasedChild.getLeft() > 0) {
                // 超过2/9则开
                isOpenLeft = releasedChild.getLeft() > viewOne.getWidth() * 2 / 9;
                isOPenRight = false;
            } else if (releasedChild.getLeft() < 0) {
                // 超过2/9则开
                isOPenRight = -releasedChild.getLeft() > viewTwo.getWidth()*2 / 9;
                isOpenLeft = false;

            } else {
                // 归位
                isOPenRight = false;
                isOpenLeft = false;
            }

            if (isOpenLeft) {
                // open left
                open(true, 1);
                if (isClosing && onOpenListener != null) {
                    onOpenListener.onOpenLeft(MySwipeLayout3.this);
                }

            } else if (isOPenRight) {
                // open right
                open(true, 2);
                if (isClosing && onOpenListener != null) {
                    onOpenListener.onOpenRight(MySwipeLayout3.this);
                }

            } else {
                close(true);
            }

        }

        // Runs for every helper move of the main view, while dragging and while settling. The main
        // view's closed left is 0, so l is its offset and each menu is laid at its closed
        // rectangle shifted by l.
        @Override
        public void onViewPositionChanged(View changedView, int l, int t, int dx, int dy) {
            super.onViewPositionChanged(changedView, l, t, dx, dy);

            viewOne.layout(rectOneClose.left + l, rectOneClose.top, rectOneClose.right + l, rectOneClose.bottom);
            viewTwo.layout(rectTwoClose.left + l, rectTwoClose.top, rectTwoClose.right + l, rectTwoClose.bottom);
        }
    };

    /**
     * 是否已打开
     *
     * @return true 已打开
     */
    public boolean isOpen() {
        // True from the first open call until close, including while the open animation still
        // runs.
        return openCount > 0;
    }

    /**
     * 滑动复位
     */
    public void reset() {
        // Always animated; listeners get onClose only if the row was open.
        close(true);
    }

    /**
     * Marks that a settle frame ran, so computeScroll reports onOpenEnd once when it stops.
     */
    private boolean isDownEnd = false;


    /**
     * Advances the settle one frame and schedules the next while it runs. When settling stops,
     * onOpenEnd fires if exactly one open happened since the last close. A settle that ends closed
     * leaves isDownEnd set.
     */
    @Override
    public void computeScroll() {
        if (mViewDragHelper.continueSettling(true)) {

            ViewCompat.postInvalidateOnAnimation(this);
            if (!isDownEnd) {
                isDownEnd = true;
            }

        } else if (openCount == 1 && isDownEnd) {

            if (onOpenListener != null) {
                onOpenListener.onOpenEnd(this);
            }
            isDownEnd = false;

        }
    }


}
