/*
 * Wraps activity.showDotBarRight() so that onCreate can queue it through webView.post.
 */
package kr.co.solretia;

class DotBarRightRunnable implements Runnable {
  
  final MainActivity activity;
  
  DotBarRightRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    activity.showDotBarRight();
  }
}
