/*
 * Fetches one gamer's stats off the UI thread and reports the outcome to an observer. onPreExecute
 * calls notifyBegin, doInBackground runs the gamer's prefetchData, and onPostExecute maps the
 * returned IDataSource code to an errorState, a dialog title and a message resource before calling
 * notifyEnd. After a fresh fetch, the data is cached when caching is enabled. After a failed fetch
 * with caching enabled, cached data is tried before an error is reported, and an errError result
 * clears the gamer's stats.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.os.AsyncTask;

public class DataLoaderTask extends AsyncTask<Void, Void, IDataSource.errCode> 
{
  // Descriptor of return values from data loader task
  public enum errorState {
    errNone,
    errWarning,
    errError
  }

  private IDataLoaderObserver getObserver()  {
    return mObserver;
  }

  private Gamer getGamer()  {
    return mGamer;
  }

  private Context getContext()  {
    return mContext;
  }

  
  // Constructor 
  public DataLoaderTask(IDataLoaderObserver observer, Context context, Gamer gamer)  {
    mObserver = observer;
    mGamer = gamer;
    mContext = context;
  }

  // pre-execution actions
  @Override
  protected void onPreExecute() {
    // AsyncTask runs onPreExecute and onPostExecute on the UI thread, so both observer calls
    // happen there; only prefetchData runs on the worker thread.
    getObserver().notifyBegin();
  }
  
  // The actual work being performed in another thread
  @Override
  protected IDataSource.errCode doInBackground(Void... params) {
    IDataSource.errCode  lErr = getGamer().getStats().prefetchData(); 
    return lErr;
  }

  // Notify the user of the results of the execution, etc.
  @Override
  protected void onPostExecute(IDataSource.errCode error) 
  {
    // These defaults are errError with an empty title and message 0; the success paths keep the
    // empty title and the 0 message.
    errorState  lRet = errorState.errError;
    String errTitle = "";
    int errMessage = 0;
    
    if (error == IDataSource.errCode.errNone)  {
      // We have all the data!
      lRet = errorState.errNone;
      // Only a fresh fetch is cached; errAlreadyFetched takes the next branch and skips caching.
      if (Data.getInstance().getPreferences().isCachingEnabled()) 
        getGamer().getStats().cacheData(getContext());
    } else if (error == IDataSource.errCode.errAlreadyFetched)  {
      //    No errors to handle if we've already fetched all the data  
      lRet = errorState.errNone;
    } else if (Data.getInstance().getPreferences().isCachingEnabled() &&
               Data.getInstance().getCurrentPlayer().getStats().prefetchFromCache(getContext(), getGamer())) {
              // Fetch failed, but cached data is available
              lRet = errorState.errNone;
        } else {
          switch (error)  {
            case errNone:
              lRet = errorState.errNone;
              break;

            case errTimeout:
              lRet = errorState.errError;
              errMessage = R.string.error_timeout;
              errTitle = "Connection Error";
              break;
              
            case errQueued:
              lRet = errorState.errError;
              errMessage = R.string.error_queued;
              errTitle = "Request Queued";
              break;
              
            // A partial queue is the only warning outcome, and because it is not errError the
            // partial stats are kept.
            case errPartialQueue:
              lRet = errorState.errWarning;
              errMessage = R.string.error_partial_queued;
              errTitle = "Partial Results";
              break;
              
            case errQueueFailure:
              lRet = errorState.errError;
              errMessage = R.string.error_queue_failed;
              errTitle = "Queue failed";
              break;
              
            case errNotFound:
              lRet = errorState.errError;
              errMessage = R.string.error_not_found;
              errTitle = "Not Found";
              break;
              
            default:
              // Any other code is reported with the timeout message under a generic title.
              lRet = errorState.errError;
              errMessage = R.string.error_timeout;
              errTitle = "Error";
              break;
          }
          // Stats are cleared only for errors, so results behind a warning stay visible.
          if (lRet == errorState.errError) {
            getGamer().clearStats();
          }
        }
      // notifyEnd is reached exactly once per run, whichever branch was taken above.
      getObserver().notifyEnd(lRet, errTitle, errMessage);
    }
  
  // Private data
    IDataLoaderObserver mObserver; 
    Gamer   mGamer;
    Context mContext;
}
