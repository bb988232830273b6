/*
 * Forwards Aria download-task events to an IndexActivity. setListener must be called first to
 * store the activity; after that, running, start and complete events go to its running, taskStart
 * and taskComplete methods.
 */
package com.fenbetor.palmhospital.view.activies.init;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class IndexActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private IndexActivity obj;

  public void onTaskRunning(DownloadTask data) {
    obj.running(data);
  }

  public void onTaskStart(DownloadTask data) {
    obj.taskStart(data);
  }

  public void onTaskComplete(DownloadTask data) {
    obj.taskComplete(data);
  }

  public void setListener(Object obj) {
    this.obj  = (IndexActivity) obj;

  }
}
