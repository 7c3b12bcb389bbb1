package com.draremex.academy.clockin.contract;

/**
 * The camp list screen (ClockInListActivity) and what its presenter asks of it.
 */
public interface ClockInListContract {

    interface IView {
        void initHeaderView();

        /**
         * @param isLast the list of ended camps is the one that is empty
         */
        void showEmpetyView(boolean isLast);

        void showLoading();

        void closeLoading();

        void hideRecyclerView();

        void showRecyclerView();
    }
}
