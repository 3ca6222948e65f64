/*
 * Handles the splash-delay message. For what 1 it starts MainActivity and copies the title, msg,
 * link and popImgUrl extras from the intro's own intent. It then finishes the intro, so Back does
 * not return to it.
 */
package kr.co.solretia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class IntroHandlerCallback implements Handler.Callback {

  final IntroActivity activity;
  
  IntroHandlerCallback(IntroActivity intro) {
    this.activity = intro;
  }

  @Override
  public boolean handleMessage(Message msg) {

    if (msg.what == 1) {
      Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
      mainIntent.putExtra("title", activity.getIntent().getStringExtra("title"));
      mainIntent.putExtra("msg", activity.getIntent().getStringExtra("msg"));
      mainIntent.putExtra("link", activity.getIntent().getStringExtra("link"));
      mainIntent.putExtra("popImgUrl", activity.getIntent().getStringExtra("popImgUrl"));

      activity.startActivity(mainIntent);

      activity.finish();

      return true;
    }

    // Any other code returns false, so the Handler falls back to its own handleMessage.
    return false;
  }

}
