/*
 * Polls an UpgradeStatusProvider on the main thread and forwards progress and state to a
 * DownloadListener2. Each run of pollTask reports progress first. It then repeats every 500 ms
 * while downloading, stops on failure or done, and on ready waits 2000 ms once before calling
 * onDownloadComplete. The constructor also routes listener steps to provider calls, and routes
 * provider completion to ending the poll.
 */
package app.upgrade.download;

import android.os.Handler;
import android.os.Looper;

public class DownloadPoller {
  public DownloadListener2 listener;
  public UpgradeStatusProvider statusProvider;
  public boolean retried;
  public Handler handler;
  public Runnable pollTask;

  public DownloadPoller(DownloadListener2 listener, UpgradeStatusProvider statusProvider) {
    this.listener = listener;
    this.statusProvider = statusProvider;
    // The main-looper handler makes every poll and listener callback run on the UI thread.
    handler = new Handler(Looper.getMainLooper());
    pollTask = new Runnable() {
      @Override
      public void run() {
        listener.onProgress(statusProvider.getProgress());

        // A state with no case here, such as 0, ends polling without any further callback.
        switch (statusProvider.getStatus()) {
          case UpgradeStatusProvider.STATE_DOWNLOADING:
            handler.postDelayed(this, 500);
            break;
          case UpgradeStatusProvider.STATE_FAILED:
            listener.onFailed();
            break;

          case UpgradeStatusProvider.STATE_READY:
            // retried is never reset. The first READY schedules one more poll after 2000 ms, and
            // any later READY, even in a new polling round, calls onDownloadComplete.
            if (retried) {
              listener.onDownloadComplete();
            } else {
              handler.postDelayed(this, 2000);
              retried = true;
            }

            break;

          case UpgradeStatusProvider.STATE_DONE:
            listener.onCompleted();
            break;

        }

      }
    };

    listener.setListener(new DownloadListener2.StepListener() {
      @Override
      public void onStep(int step) {
        switch (step) {
          case DownloadListener2.STEP_START:
            statusProvider.onDismiss();

            break;
          case DownloadListener2.STEP_FAILED:
            statusProvider.cancel();
            break;
          case DownloadListener2.STEP_STOP:
            statusProvider.install();
            break;
        }
      }
    });

    statusProvider.setListener(new UpgradeStatusProvider.CompletionListener() {
      @Override
      public void onFinished() {
        // Pending polls are removed first so pollTask cannot report to the listener after
        // completion.
        handler.removeCallbacks(pollTask);
        listener.onCompleted();
      }
    });
  }

  public void stopPolling() {
    handler.removeCallbacks(pollTask);
  }

  private void schedulePoll() {
    handler.post(pollTask);
  }

  public void startPolling() {
    statusProvider.onDismiss();
    schedulePoll();
  }

  public void notifyStopped() {
    statusProvider.install();
  }
}
