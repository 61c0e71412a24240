/*
 * Starts a Bugly upgrade check, optionally with a progress dialog that closes when the check ends.
 * When verbose is true, startCheck shows the dialog, and checkUpgrade copies the flag into
 * UpgradeHelper's static showToast and installs a static callback that dismisses the dialog.
 * UpgradeHelper's state listener calls that callback once Bugly reports an outcome.
 */
package app.upgrade;

import android.app.ProgressDialog;

import com.tencent.bugly.beta.Beta;

import app.util.AppContext;

public class UpgradeChecker {
  public boolean verbose = false;
  public ProgressDialog progressDialog;

  public void startCheck(boolean verbose) {
    if (verbose) {
      progressDialog = new ProgressDialog(AppContext.getContext());
      progressDialog.setMessage("检查更新中");
      progressDialog.show();
    }
    this.verbose = verbose;
    checkUpgrade();
  }

  private void checkUpgrade() {
    // Set before Beta.checkUpgrade so the no-new-version toast follows this call's setting.
    UpgradeHelper.showToast = verbose;
    if (verbose) {
      UpgradeHelper.callback = new UpgradeCallback() {
        @Override
        public void onFinished() {
          dismissProgress();
        }
      };
    }
    Beta.checkUpgrade();
  }

  /**
   * Clears the dialog reference and the shared static callback, so later state events no longer
   * reach this instance.
   */
  public void reset() {
    progressDialog = null;
    UpgradeHelper.callback = null;
  }

  private void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }


}
