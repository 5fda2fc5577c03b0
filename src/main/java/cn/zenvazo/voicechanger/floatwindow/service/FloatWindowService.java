/*
 * Background service that keeps the floating icon window present. The first start schedules a
 * Timer that checks every 500 ms whether the icon window is neither showing nor marked closed. If
 * so, it posts the window's creation to a main-thread Handler. Later start commands run that check
 * once, straight away, and stopping the service cancels the timer.
 */
package cn.zenvazo.voicechanger.floatwindow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.zenvazo.voicechanger.floatwindow.FloatWindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

    private FloatWindowManager floatWindowManager;
    private Timer timer;

    private Context context;
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // Only one timer is created per service instance; a repeated start command does a single
        // check instead of adding a second schedule.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new RefreshTask(), 0, 500);
        }else{
            createIconWindow();
        }
        // The manager is assigned after the timer starts, so an early tick can find it null and
        // return without doing anything.
        floatWindowManager = FloatWindowManager.getInstance(context);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    private class RefreshTask extends TimerTask {

        @Override
        public void run() {
            createIconWindow();

        }

    }

    public void createIconWindow() {
        if (floatWindowManager == null) {
            return;
        }
        if (!floatWindowManager.isWindowShowing() && !floatWindowManager.isCloseWindow()) {
            // The check runs on the Timer thread, but window creation is posted to the main
            // thread, where this Handler was created along with the service.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    floatWindowManager.createIconWindow(context);
                }

            });
        }
    }


}
