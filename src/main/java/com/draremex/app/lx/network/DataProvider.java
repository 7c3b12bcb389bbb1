/*
 * Fetches the work-room data sets over the network: categories, an outline for a category, and a
 * room's detail, teachers and videos. Each static method builds a request object and passes it to
 * RequestExcutor.execute with an HxJsonCallBack. That callback unwraps the LzyResponse, so the
 * caller's OnRespondListener sees only response.data on success or the throwable's message on
 * failure. No state is kept between calls, and the listener may be null when the caller does not
 * need the result.
 */
package com.draremex.app.lx.network;

import android.content.Context;

import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.WorkRoomOutlineBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.app.lx.lxnew.beans.WorkRoomBaseBean;
import com.draremex.app.lx.lxnew.beans.WorkRoomTeacherBean;

import java.util.List;

import unnamed.CacheMode;

public class DataProvider {

    /**
     * Both success and failure check the listener first, so passing a null listener turns the call
     * into fire-and-forget. The HxJsonCallBack is built with the same context that is given to the
     * executor.
     */
    public static void getLxCategoryList(Context context, final OnRespondListener<List<CategoryVo>> onRespondListener) {
        RequestExcutor.execute(context, new GetLxCategoryRequest(), new HxJsonCallBack<List<CategoryVo>>(context) {
            @Override
            public void onSuccess(LzyResponse<List<CategoryVo>> response) {
                if (onRespondListener != null) {
                    // Only the payload is passed on; anything else the response wrapper carries
                    // stops here.
                    onRespondListener.onSuccess(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    // The listener gets only the text of the error: whatever getMessage returns,
                    // which is null for an exception built without a message.
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }

    public static void getLxWROutline(Context context, int categoryId, final OnRespondListener<List<WorkRoomOutlineBean>> onRespondListener) {
        // The category id is sent as its decimal string because GetWROutlineRequest takes a
        // String; for example, 12 becomes "12".
        RequestExcutor.execute(context, new GetWROutlineRequest(String.valueOf(categoryId)), new HxJsonCallBack<List<WorkRoomOutlineBean>>(context) {
            @Override
            public void onSuccess(LzyResponse<List<WorkRoomOutlineBean>> response) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }

    public static void getLxWRDetail(Context context, int workRoomId, final OnRespondListener<WorkRoomBaseBean> onRespondListener) {
        // Detail, teacher and video calls pass CacheMode.NO_CACHE; category and outline use the overload
        // without it.
        RequestExcutor.execute(context, CacheMode.NO_CACHE, new GetWRDetailRequest(workRoomId), new HxJsonCallBack<WorkRoomBaseBean>(context) {
            @Override
            public void onSuccess(LzyResponse<WorkRoomBaseBean> response) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }

    public static void getLxWRTeacher(Context context, int workRoomId, final OnRespondListener<List<WorkRoomTeacherBean>> onRespondListener) {
        RequestExcutor.execute(context, CacheMode.NO_CACHE, new GetWRTeacherRequest(workRoomId), new HxJsonCallBack<List<WorkRoomTeacherBean>>(context) {
            @Override
            public void onSuccess(LzyResponse<List<WorkRoomTeacherBean>> response) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }

    public static void getLxWRVideo(Context context, int workRoomId, final OnRespondListener<List<VideoVo>> onRespondListener) {
        RequestExcutor.execute(context, CacheMode.NO_CACHE, new GetWRVideoRequest(workRoomId), new HxJsonCallBack<List<VideoVo>>(context) {
            @Override
            public void onSuccess(LzyResponse<List<VideoVo>> response) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }


    /**
     * This is a class with empty default methods rather than an interface, so a caller's anonymous
     * subclass can override only onSuccess or only onFail, and the other outcome is then silently
     * ignored.
     */
    public static class OnRespondListener<T> {

        protected void onSuccess(T response) {
        }

        protected void onFail(String errorMsg) {
        }

    }
}
