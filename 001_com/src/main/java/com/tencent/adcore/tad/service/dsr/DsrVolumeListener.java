/*
 * Turns the recorder's peak amplitude into a decibel-style value, 20 times log10 of the peak. It
 * forwards that value to the manager's callback unless the round is cancelled.
 */
package com.tencent.adcore.tad.service.dsr;

import com.tencent.adcore.utility.AudioRecorder;

class DsrVolumeListener implements AudioRecorder.VolumeListener
{
    final DsrManager manager;
    
    DsrVolumeListener(DsrManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public void onVolumeChanged(int max_volume)
    {
        double log10 = 0;
        // A peak of 0 or 1 reports 0, and a peak of 1000 reports 60.
        if (max_volume > 1)
        {
            log10 = 20 * Math.log10(max_volume);
        }
        if (manager.callback != null&& !manager.recordCancelled)
        {
            manager.callback.onDsrVolumeUpdate(log10);
        }
    }
}
