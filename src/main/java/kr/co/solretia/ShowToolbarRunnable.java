/*
 * Makes the toolbar VISIBLE as the slide-in animation starts, so the slide is drawn from its first
 * frame.
 */
package kr.co.solretia;

import android.view.View;

class ShowToolbarRunnable implements Runnable {
  
  final MainActivity activity;
  
  ShowToolbarRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    activity.toolbar.setVisibility(View.VISIBLE);
  }
  
}
