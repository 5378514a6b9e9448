/*
 * Lays out a video player frame and the content beneath it, and turns touch drags on the frame
 * into state changes. onMeasure and onLayout both ask playerBounds for the frame's rectangle in
 * the current state, so a change of state only needs requestLayout. onInterceptTouchEvent records
 * where a touch starts and decides whether a move is a drag, onTouchEvent keeps the gesture, and
 * release picks the new state from the total movement. Every state change goes through the public
 * maximize, minimize, full and close methods, which also tell the DraggableListener.
 */
package com.ralvavex.allvideosdownloader.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralvavex.allvideosdownloader.Listener.DraggableListener;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;

/**
 * Holds two children: the player frame (dragView) and the part under it (secondView). The player
 * is maximized (full width on top), minimized (a small box at the bottom right, the part under it
 * hidden), full (filling the view) or closed to a side. Dragging the player frame down past half
 * the height minimizes it, dragging it up maximizes it, and a minimized box dragged sideways past
 * half its width closes to that side. A tap without a drag is left to the children.
 */
public class DraggableView extends ViewGroup {

    /**
     * The three layout states. Closing is not a state: it hides the whole view and leaves state
     * unchanged.
     */
    private static final int MAXIMIZED = 0, MINIMIZED = 1, FULL = 2;

    /**
     * Both children are static, so the last DraggableView to inflate owns them, and other classes
     * read them directly.
     */
    public static View dragView;
    public static View secondView;

    private int state = MAXIMIZED;
    /**
     * Height of the maximized frame in pixels. Zero or less means a third of this view's height.
     */
    private int topViewHeight;
    private DraggableListener listener;
    /**
     * The platform's minimum movement for a drag. It also sets how far a minimized box must be
     * pulled up before it maximizes.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * Holds from ACTION_DOWN to ACTION_UP or ACTION_CANCEL, and is true only when the gesture
     * started on the player frame outside FULL.
     */
    private boolean dragging;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must supply exactly these two children in this order. Child 0 is always
        // treated as the player.
        dragView = getChildAt(0);
        secondView = getChildAt(1);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setTopViewHeight(int px) {
        topViewHeight = px;
        requestLayout();
    }

    public void maximize() {
        show(MAXIMIZED);
        if (listener != null) listener.onMaximized();
    }

    public void minimize() {
        show(MINIMIZED);
        if (listener != null) listener.onMinimized();
    }

    public void full() {
        show(FULL);
        if (listener != null) listener.onFull();
    }

    public void closeToLeft() {
        close();
        if (listener != null) listener.onClosedToLeft();
    }

    public void closeToRight() {
        close();
        if (listener != null) listener.onClosedToRight();
    }

    private void show(int newState) {
        state = newState;
        // Only MAXIMIZED shows the lower view. In MINIMIZED and FULL it is GONE, but onMeasure and
        // onLayout still size it.
        secondView.setVisibility(state == MAXIMIZED ? VISIBLE : GONE);
        requestLayout();
    }

    private void close() {
        // The whole view is hidden, and the shared player in VideoPlaying is paused if it is
        // playing. Making it visible again shows it in its last state.
        setVisibility(GONE);
        if (VideoPlaying.player != null && VideoPlaying.player.isPlaying()) {
            VideoPlaying.player.pause();
        }
    }

    /** Where the player frame sits in the current state: left, top, right, bottom. */
    private int[] playerBounds(int width, int height) {
        // For example, a 1200-pixel-high view with no top height set gives top = 400. A top height
        // larger than the view is capped to the view's height.
        int top = topViewHeight > 0 ? Math.min(topViewHeight, height) : height / 3;
        if (state == FULL) {
            return new int[]{0, 0, width, height};
        }
        if (state == MINIMIZED) {
            // For example, width 1080, height 1920 and top 640 give margin 27 and a box from (513,
            // 1573) to (1053, 1893). The box is therefore half the width and half the maximized
            // height, inset by the margin.
            int margin = width / 40;
            return new int[]{width / 2 - margin, height - top / 2 - margin, width - margin, height - margin};
        }
        return new int[]{0, 0, width, top};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int[] player = playerBounds(width, height);
        dragView.measure(MeasureSpec.makeMeasureSpec(player[2] - player[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(player[3] - player[1], MeasureSpec.EXACTLY));
        // The lower view takes whatever lies below the frame. In FULL it gets zero height.
        secondView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - player[3], MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] player = playerBounds(r - l, b - t);
        dragView.layout(player[0], player[1], player[2], player[3]);
        // This positions the lower view in the same way as onMeasure, from the frame's bottom edge
        // down to the view's bottom.
        secondView.layout(0, player[3], r - l, b - t);
    }

    private boolean onPlayer(MotionEvent ev) {
        return ev.getX() >= dragView.getLeft() && ev.getX() < dragView.getRight()
                && ev.getY() >= dragView.getTop() && ev.getY() < dragView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Gestures never drag in FULL. The DOWN event is not intercepted, so a child can still
            // take a tap.
            dragging = state != FULL && onPlayer(ev);
            return false;
        }
        // From here on the distances are measured from the DOWN point, not from the previous move.
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        // A sideways move on the maximized player is left to its seek bar.
        return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && dy > dx || state == MINIMIZED && dx > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Only a gesture that started on the frame can change state. Other releases just
                // reset the flag.
                if (dragging) {
                    release(ev.getX() - downX, ev.getY() - downY);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                // A touch that starts outside the player reaches what lies under this view.
                return dragging;
        }
    }

    private void release(float dx, float dy) {
        // The threshold is half the whole view's height. With a height of 1200, a drag down of 700
        // minimizes and a drag of 500 leaves the player maximized.
        if (state == MAXIMIZED && dy > getHeight() / 2f) {
            minimize();
        } else if (state == MINIMIZED && -dy > touchSlop && -dy > Math.abs(dx)) {
            maximize();
        } else if (state == MINIMIZED && Math.abs(dx) > dragView.getWidth() / 2f) {
            if (dx < 0) {
                closeToLeft();
            } else {
                closeToRight();
            }
        }
    }
}
