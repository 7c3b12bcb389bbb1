/*
 * Process-wide in-memory store for the category list and for workroom lists keyed by category id.
 * Categories saved here are also persisted through LxSharedConfig, and reads fall back to that
 * copy while memory holds none. Workroom lists live only in memory.
 */
package com.draremex.app.lx.lxnew;

import android.util.SparseArray;

import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.WorkRoomOutlineBean;

import java.util.List;

public class LxSharedSession {
  private static LxSharedSession mInstance;

  private List<CategoryVo> categoryVos;
  private SparseArray<List<WorkRoomOutlineBean>> workRoomBeansSparseArray = new SparseArray<>();

  private LxSharedSession() {

  }

  /**
   * The instance is created lazily. The second null check inside the lock stops two threads that
   * both passed the first check from each creating one.
   */
  public static LxSharedSession getInstance() {
    if (mInstance == null) {
      synchronized (LxSharedSession.class) {
        if (mInstance == null) {
          mInstance = new LxSharedSession();
        }
      }
    }
    return mInstance;
  }

  public void saveCategoryList(List<CategoryVo> categoryVos){
    this.categoryVos = categoryVos;
    LxSharedConfig.getInstance().setCategories(categoryVos);
  }

  public List<CategoryVo> getCategoryList(){
    if(categoryVos == null){
      // The fallback result is not kept in the field, so each call parses the stored JSON again
      // until saveCategoryList runs.
      return LxSharedConfig.getInstance().getCategories();
    }
    return categoryVos;
  }

  public void saveWorkRoomOutlineBean(int categoryId,List<WorkRoomOutlineBean> workRoomOutlineBeans){
    // A later put for the same category id replaces the earlier list.
    workRoomBeansSparseArray.put(categoryId,workRoomOutlineBeans);
  }

  public List<WorkRoomOutlineBean> getWorkRoomOutlineBean(int categoryId){
    // Returns null for a category id that has no saved list.
    return workRoomBeansSparseArray.get(categoryId);
  }

  public void realse(){

  }

}
