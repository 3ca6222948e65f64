/*
 * Wraps activity.showDotBarLeft() so that onCreate can queue it through webView.post.
 */
package kr.co.solretia;

class DotBarLeftRunnable implements Runnable {

  final MainActivity activity;
  
  DotBarLeftRunnable(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void run() {
    activity.showDotBarLeft();
  }
}
