/*
 * Holds one shared controller that opens the failed-request database and gives save, list and
 * delete for FailRequestWrapper rows through the helper's DAO. getInstance builds the controller
 * on first use with double-checked locking on the class. release closes the helper and clears the
 * instance, so the next getInstance opens a fresh one. Each data method logs any SQLException
 * instead of throwing it.
 */
package com.draremex.academy.database;

import android.content.Context;

import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.utils.Ln;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;

public class DBBaseController {

  /**
   * volatile is needed so a thread that skips the lock sees a fully built instance.
   */
  private static volatile DBBaseController mInstance;

  private FailRequestDBHelper mPublicDBHelper;

  private DBBaseController(Context paramContext) {
    Ln.e("DBBaseController new");
    this.mPublicDBHelper = new FailRequestDBHelper(paramContext);
    Ln.e("DBBaseController end");
  }

  public static DBBaseController getInstance() {
    if(mInstance == null) {
      synchronized(DBBaseController.class) {
        if(mInstance == null) {
          // The context comes from BaseContanst, so it must be set before the first call.
          mInstance = new DBBaseController(BaseContanst.getInstance().getContext());
        }
      }
    }

    return mInstance;
  }

  public void release() {
    synchronized(DBBaseController.class) {
      Ln.e("release");
      if(this.mPublicDBHelper != null) {
        this.mPublicDBHelper.close();
      }

      this.mPublicDBHelper = null;
      // With the instance cleared, the next getInstance builds a new controller and a new helper.
      this.mInstance = null;
    }
  }

  public void saveFailRequest(FailRequestWrapper request) {
    try {
      // ORMLite's createOrUpdate inserts the row, or updates it when a row with the same id
      // already exists.
      this.mPublicDBHelper.getDao(FailRequestWrapper.class).createOrUpdate(request);
    }

    catch (SQLException e) {
      ExceptionLogger.log(e);
    }
  }

  public List<FailRequestWrapper> getFailRequests() {
    List<FailRequestWrapper> list = null;
    try {
      list = this.mPublicDBHelper.getDao(FailRequestWrapper.class).queryForAll();
    } catch (SQLException e) {
      ExceptionLogger.log(e);
      // On a query failure the caller gets an empty list rather than null.
      list = new ArrayList();
    }

    return list;
  }

  public void deleteFailRequest(FailRequestWrapper request) {
    try {
      this.mPublicDBHelper.getDao(FailRequestWrapper.class).delete(request);
    }
    catch (SQLException e) {
      ExceptionLogger.log(e);
    }
  }
}
