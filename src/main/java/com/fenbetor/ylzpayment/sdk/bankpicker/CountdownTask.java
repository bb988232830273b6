/*
 * Counts down once per timer tick, posting each remaining second to the dialog as message 96, then
 * posting 97 and cancelling the shared timer.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import com.fenbetor.ylzpayment.sdk.crypto.Config;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PayPasswordDialog screen;
    private final Timer timer;
    private int remainingSeconds = Config.READ_TIMEOUT;
    CountdownTask(PayPasswordDialog screen, Timer timer) {
        this.screen = screen;
        this.timer = timer;
    }
    @Override
    public void run() {
        if(remainingSeconds >= 0){
            // Posts the current value and then decrements it: with a start of 3, the ticks post 3,
            // 2, 1 and 0, and the fifth tick cancels.
            screen.postMessage(96, remainingSeconds-- + "");
        }else{
            screen.postMessage(97,"");
            timer.cancel();
        }
    }
}
