/*
 * Handles touches on the owner's view. Every event goes to the owner's gesture detector. Presses
 * are consumed while the popup menu is open. A release inside barArea shows the bar, but only in a
 * bar mode with the bar enabled.
 */
package com.fenleren.hybridlib;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final HybridActy owner;

    TouchListener(HybridActy owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs before the switch, so gestures are still detected for events that this
        // listener then consumes.
        this.owner.gestureDetector.onTouchEvent(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // swallow touches while the popup menu is open
                if(this.owner.popupMenu != null && this.owner.popupMenu.isShowing()) {
                    return true;
                }
                break;
            }
            // Only "bar" or "now_bar" mode with the bar enabled reacts.
            case MotionEvent.ACTION_UP: {
                if(!(this.owner.barMode.equals("bar")) && !(this.owner.barMode.equals("now_bar"))
                        || !this.owner.barEnabled) {
                    break;
                }

                // The event coordinates are relative to the touched view, so barArea's bounds must
                // be in that same space. All four edges count as inside.
                int x = (int)event.getX();
                int y = (int)event.getY();
                // a tap released inside the bar area shows the bar
                if(this.owner.barArea.getTop() <= y && this.owner.barArea.getBottom() >= y
                        && this.owner.barArea.getLeft() <= x && this.owner.barArea.getRight() >= x) {
                    this.owner.setBarVisible(true);
                    return true;
                }
                break;
            }
            default:
                break;
        }

        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
