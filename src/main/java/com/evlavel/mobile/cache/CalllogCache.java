/*
 * Keeps one shared CalllogCache and reloads the call log from CalllogProvider on every
 * getCalllogList call instead of serving a stored list; the provider query always uses the Context
 * saved by the first getInstance call.
 */
package com.evlavel.mobile.cache;

import android.content.Context;

import com.evlavel.mobile.db.provider.CalllogProvider;
import com.evlavel.mobile.target.TCalllog;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.List;

public class CalllogCache {

  private static String Tag = "CalllogCache";
  private static CalllogCache instance;
  private static Context context;
  private static List<TCalllog> calllogList;

  private CalllogCache(){
  }

  public static CalllogCache getInstance(Context mContext){
    if(instance == null){
      instance = new CalllogCache();
      // Only the first caller's context is kept; context arguments passed to later calls are
      // ignored.
      context = mContext;
    }
    return instance;
  }

  public List<TCalllog> getCalllogList(){
    CalllogProvider calllogProvider = CalllogProvider.getInstance(context);
    calllogList = calllogProvider.queryCalllogsByUser();
    LogUtil.debug(Tag, "calllogList.size() = "+ calllogList.size());
    return calllogList;
  }

}
