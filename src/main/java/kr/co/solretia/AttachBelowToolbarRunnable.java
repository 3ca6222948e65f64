/*
 * Anchors swipeRefresh below areaToolbar with a RelativeLayout BELOW rule. setToolbarVisible runs
 * it once the show animation ends.
 */
package kr.co.solretia;

import android.widget.RelativeLayout;

class AttachBelowToolbarRunnable implements Runnable {
  
  final MainActivity activity;
  
  AttachBelowToolbarRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.swipeRefresh.getLayoutParams();
    p.addRule(RelativeLayout.BELOW, R.id.areaToolbar);
    // Setting the params again makes the view lay out anew, so the rule takes effect.
    activity.swipeRefresh.setLayoutParams(p);
    
  }
  
}
