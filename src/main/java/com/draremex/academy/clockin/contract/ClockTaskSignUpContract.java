package com.draremex.academy.clockin.contract;

import com.draremex.academy.clockin.bean.ClockInTaskBean;

/**
 * The camp detail / sign-up screen (ClockTaskSignUpActivity) and what its presenter asks of it.
 */
public interface ClockTaskSignUpContract {

    interface IView {
        void initHeaderView(ClockInTaskBean clockInTaskBean);

        /**
         * The camp card: label, name, subject, dates and head count.
         */
        void showPartOne(ClockInTaskBean bean);

        /**
         * The camp description and the sign-up button.
         */
        void showPartTwo(ClockInTaskBean bean);

        /**
         * The camp was taken offline.
         */
        void showOffLineDialog();

        void signUpSuccess(ClockInTaskBean bean);

        void signUpFailed();
    }
}
