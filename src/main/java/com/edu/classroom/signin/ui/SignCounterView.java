/*
 * Shows a minutes-and-seconds countdown on four digit views. start() replaces any running
 * CountDownTimer with one that ticks each second, splits the remaining time formatted as "mm:ss"
 * into four digits, and at the end calls the listener given to start() and zeroes the digits. A
 * duration of zero or less skips the timer, zeroes the digits and calls the listener at once.
 * cancelCountdown() stops the timer without calling the listener.
 */
package com.edu.classroom.signin.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignCounterView extends LinearLayout {
  public static ChangeQuickRedirect changeRedirect;
  /**
   * Shared by all instances, and only the minute and second fields are rendered, so hours are not
   * shown.
   */
  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.PRC);
  private CountDownTimer countDownTimer;
  private TextView digit1;
  private TextView digit2;
  private TextView digit3;
  private TextView digit4;
  private OnFinishListener listener = null;

  public interface OnFinishListener {
    void onFinished();
  }

  /**
   * The inflated layout must hold the four countdown_digital ids. A missing one leaves its field
   * null, and the later setText calls then fail.
   */
  public SignCounterView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inflate(context, R.layout.clock_view_countdown_timer, this);
    this.digit1 = (TextView) findViewById(R.id.countdown_digital_1);
    this.digit2 = (TextView) findViewById(R.id.countdown_digital_2);
    this.digit3 = (TextView) findViewById(R.id.countdown_digital_3);
    this.digit4 = (TextView) findViewById(R.id.countdown_digital_4);
  }

  public void start(long durationMillis, final OnFinishListener onFinishListener) {
    if (!PatchProxy.proxy(new Object[]{new Long(durationMillis), onFinishListener}, this, changeRedirect, false, 10867).isSupported) {
      this.listener = onFinishListener;
      // The earlier timer is cancelled first so that two timers never write the digits at the same
      // time.
      CountDownTimer timer = this.countDownTimer;
      if (timer != null) {
        timer.cancel();
      }
      // Spent or negative durations finish synchronously: the digits read 0000 and the listener
      // runs before start() returns.
      if (durationMillis <= 0) {
        this.digit1.setText("0");
        this.digit2.setText("0");
        this.digit3.setText("0");
        this.digit4.setText("0");
        if (onFinishListener != null) {
          onFinishListener.onFinished();
        }
      } else {
        this.countDownTimer = new CountDownTimer(durationMillis, 1000) {
          public ChangeQuickRedirect changeRedirect;

          @Override
          public void onTick(long millisUntilFinished) {
            if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, this.changeRedirect, false, 10869).isSupported) {
              // Example: 125000 ms left formats to "02:05", which gives the digits 0, 2, 0 and 5.
              String format = SignCounterView.TIME_FORMAT.format(new Date(millisUntilFinished));
              // "mm:ss": skip the colon at index 2
              if (format.length() == 5) {
                SignCounterView.this.digit1.setText(format.substring(0, 1));
                SignCounterView.this.digit2.setText(format.substring(1, 2));
                SignCounterView.this.digit3.setText(format.substring(3, 4));
                SignCounterView.this.digit4.setText(format.substring(4, 5));
              }
            }
          }

          @Override
          public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, this.changeRedirect, false, 10870).isSupported) {
              // Uses the listener captured from start(), not the listener field, and calls it
              // before the digits are reset to zero.
              OnFinishListener finishListener = onFinishListener;
              if (finishListener != null) {
                finishListener.onFinished();
              }
              SignCounterView.this.digit1.setText("0");
              SignCounterView.this.digit2.setText("0");
              SignCounterView.this.digit3.setText("0");
              SignCounterView.this.digit4.setText("0");
            }
          }
        };
        this.countDownTimer.start();
      }
      // 0 is View.VISIBLE, and the view is shown in both branches, including when the duration was
      // already spent.
      setVisibility(0);
    }
  }

  public void cancelCountdown() {
    if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10868).isSupported) {
      // A cancelled CountDownTimer does not fire onFinish, so the digits keep their last values
      // and the listener is not called.
      CountDownTimer timer = this.countDownTimer;
      if (timer != null) {
        timer.cancel();
      }
    }
  }
}
