/*
 * Sets the toolbar GONE, so it takes no layout space. setToolbarVisible runs it after the slide-up
 * animation finishes.
 */
package kr.co.solretia;

import android.view.View;

class HideToolbarRunnable implements Runnable {

  final MainActivity activity;
  
  HideToolbarRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    activity.toolbar.setVisibility(View.GONE);
  }
  
}
