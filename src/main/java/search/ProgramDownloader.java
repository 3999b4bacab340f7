/*
 * Runs a chain of program detail downloads, one at a time. enqueue filters programs and records
 * each file name in doneMap. runNext may move on-screen programs to the front, then pops the head
 * and calls doRequest. finishLoading marks the task, refreshes the list if the program is visible
 * and calls runNext again. doneMap holds FALSE for a queued file and TRUE once it is loaded, so a
 * known file is not queued again.
 */
package search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.params.ProgramExpandParam;

import app.notification.list.ProgramDetailItem;
import app.ui2.ProgramPageView;
import api.ProgramProdListParser;
import app.network.ApiRequestTask;
import jp.bravevel.shopchannel.utils.AppLog;
import listeners.LoadListener;
import util.AppUtils;
import strings.StringUtils;

/**
 * Downloads program detail files one at a time from a queue.
 * Programs whose start time lies inside the visible window are moved
 * to the front of the queue when a reorder is requested.
 */
public final class ProgramDownloader extends PagedLoader
{
  public ProgramDetailItem       currentTask;
  /**
   * File name to load status; FALSE while queued, TRUE after finishLoading.
   */
  public HashMap                 doneMap;
  public ArrayList               pendingTasks;
  public ArrayList               queue;

  public boolean           downloading;
  public boolean           queueEnabled;
  public boolean           busy;
  public ProgramPageView listHolder;
  public String            currentFileName;

  /**
   * windowStart and windowEnd form an inclusive index range in startTimes that a reorder treats as
   * on screen.
   */
  public int               windowStart;
  public int               windowEnd;
  /**
   * Consumed and cleared by the next runNext.
   */
  public boolean           reorderNeeded;
  /**
   * Compared with the size of doneMap only to log completion.
   */
  public int               targetCount;

  /**
   * Broadcast start times in list order; a program's index here stands for its list row.
   */
  public ArrayList          startTimes;

  /**
   * Joins broadcast day and start time, skipping empty parts, and adds .json; a null program gives
   * an empty name. The name keys doneMap and is the file doRequest fetches.
   */
  public static String programFileName(ProgramInfo program)
  {
    if (program == null) return "";
    String name = "";
    if (!TextUtils.isEmpty(program.getBroadcastDay()))
    {
      name = name + program.getBroadcastDay();
    }
    if (!TextUtils.isEmpty(program.getBroadcastStartTime()))
    {
      name = StringUtils.builderOf(name)
          .append(program.getBroadcastStartTime()).toString();
    }
    name = StringUtils.concat(name, ".json");

    return name;
  }

  public ProgramDownloader(final Context context, final LoadListener listener)
  {
    super(context, listener);
  }

  /**
   * A task whose error id is 101 goes to onLoadError and ends the chain: it is not marked loaded
   * and runNext is not called.
   */
  @Override
  public final void finishLoading()
  {
    if (currentTask == null)
    {
      return;
    }
    if (listener != null && error != null && error.getId() != null && error.getId().equals(String.valueOf(101)))
    {
      listener.onLoadError(error);
      return;
    }

    currentTask.draneBexLoaded = true;
    if (listHolder != null)
    {
      int startIndex = -1;
      if (startTimes != null && !startTimes.isEmpty() && currentTask.programInfo != null)
      {
        final String startTime = currentTask.programInfo.getBroadcastStartTime();
        startIndex = startTimes.indexOf(startTime);
      }
      final AdapterView tempList = listHolder.listView;
      if (tempList != null && listHolder.adapter != null)
      {
        // Example: with one header view and visible positions 5 to 12, rows 4 to 11 count as
        // visible. A program missing from startTimes has index -1 and never passes startIndex >=
        // firstIndex.
        int firstIndex = tempList.getFirstVisiblePosition() - listHolder.listView.getHeaderViewsCount();
        if (firstIndex < 0) firstIndex = 0;
        // Refresh only when the finished program is on screen
        if (listHolder.listView.getLastVisiblePosition() - listHolder.listView.getHeaderViewsCount() >= startIndex && startIndex >= firstIndex)
        {
          if (currentTask.expanded && !currentTask.hasNoIntroProds())
          {
            listHolder.adapter.notifyDataSetChanged();
          }
        }
      }
    }

    doneMap.put(currentFileName, Boolean.TRUE);
    runNext();
  }

  /**
   * Fetches the file named by currentFileName, which runNext sets before calling here.
   */
  @Override
  public final void doRequest()
  {
    final ProgramExpandParam param = new ProgramExpandParam();
    final ProgramProdListParser parser = new ProgramProdListParser(context, param);
    parser.setFileName(currentFileName);
    AppUtils.execute(new ApiRequestTask(context, parser, new ChainedCallback(
        this, 0)), new ProgramExpandParam[0]);
  }

  @Override
  public final int getPageSize()
  {
    return 0;
  }

  /**
   * Skips programs that are already loaded, have a video link flag other than 1, or whose file is
   * already in doneMap or is downloading now.
   */
  public final void enqueue(final ProgramDetailItem newTask)
  {
    ProgramInfo program = newTask.programInfo;
    if (program == null || newTask.draneBexLoaded || program.getVideoLinkDispFlg() != 1 || queue == null || doneMap == null)
    {
      return;
    }

    String fileName = ProgramDownloader.programFileName(program);
    if (TextUtils.isEmpty(fileName) || doneMap.get(fileName) != null || fileName.equals(currentFileName))
    {
      return;
    }

    AppLog.e("DBG", "Add " + fileName);
    doneMap.put(fileName, Boolean.FALSE);

    queue.add(newTask);
  }

  /**
   * Stops the chain, clearing busy and downloading, when the queue is disabled, missing or empty.
   */
  public final void runNext()
  {
    if (queueEnabled && queue != null && (!queue.isEmpty()))
    { // queue not empty
      downloading = true;
    }
    else
    {
      if (doneMap != null && targetCount <= doneMap.size())
      {
        AppLog.e("DBG", "runDownloader FLAG_FINISH_ALL_TASK");
      }
      busy = false;
      downloading = false;
      return;
    }

    if (reorderNeeded && queue != null && !queue.isEmpty())
    {
      // Change order
      for (int i = queue.size() - 1, moved = 0; i >= moved; i--)
      {
        ProgramDetailItem raw = (ProgramDetailItem)queue.get(i);
        if (raw != null)
        {
          ProgramInfo program = raw.programInfo;
          if (program != null)
          {
            int startIndex = -1;
            if (startTimes != null && !startTimes.isEmpty() && program != null)
            {
              String startTime = program.getBroadcastStartTime();
              startIndex = startTimes.indexOf(startTime);
            }

            if (windowStart <= startIndex && startIndex <= windowEnd)
            {
              queue.remove(i);
              queue.add(0, raw);
              // The earlier neighbour has shifted into index i, so check it next
              moved++;
              i++;
            }
          }
        }
      }
      reorderNeeded = false;
    }

    // The head leaves the queue before its request; currentFileName then makes enqueue reject that
    // file while it downloads.
    final ProgramDetailItem task = (ProgramDetailItem)queue.get(0);
    queue.remove(0);
    if (task == null)
    {
      runNext();
    }

    String fileName = programFileName(task.programInfo);
    currentFileName = fileName;
    currentTask = task;
    AppLog.e("DBG", "runDownloader " + currentFileName);
    doRequest();
  }
}
