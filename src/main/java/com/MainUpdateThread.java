/*
 * Runs the activity's visualizer loop repeatedly on a background thread while running is true;
 * clearing running from another thread ends the loop, and the volatile field makes that change
 * visible here.
 */
package com;

import com.music.player.sound.booster.main.ui.activity.MainActivity;

public class MainUpdateThread extends Thread {
    public volatile boolean   running;
    public MainActivity    activity;


    public MainUpdateThread( MainActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void run() {
        while( running ) {
            if( activity != null ) {
                try {
                    activity.runVisualizerLoop();
                }
                catch( Exception ex ) {
                    // a failed pass is skipped, the loop keeps running
                }
            }
        }
    }
}
