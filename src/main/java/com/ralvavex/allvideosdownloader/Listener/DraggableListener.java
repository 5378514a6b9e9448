/*
 * Callbacks reporting a draggable view's maximize, minimize, close-left, close-right and full
 * states.
 */
package com.ralvavex.allvideosdownloader.Listener;

public interface DraggableListener {
    void onMaximized();
    void onMinimized();
    void onClosedToLeft();
    void onClosedToRight();
    void onFull();
}
