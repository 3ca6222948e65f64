/*
 * Clears swipeRefresh's BELOW rule, since an anchor id of 0 removes it, so the view lays out from
 * its parent's top. setToolbarVisible runs it as the hide animation starts.
 */
package kr.co.solretia;

import android.widget.RelativeLayout;

class DetachToolbarRunnable implements Runnable {
  
  final MainActivity activity;
  
  DetachToolbarRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.swipeRefresh.getLayoutParams();
    p.addRule(RelativeLayout.BELOW, 0);
    activity.swipeRefresh.setLayoutParams(p);
    
  }
  
}
