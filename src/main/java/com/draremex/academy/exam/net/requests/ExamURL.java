package com.draremex.academy.exam.net.requests;

import com.draremex.academy.network.URL;

/**
 * Addresses of the exam-outline (考纲) requests, under the app host like those in URL.
 */
public class ExamURL {
    /**
     * Whether each outline has a page to show.
     */
    public static final String SHOW_OUTLINE_PAGE = URL.HOST_APP + "outline/v1/showOutlinePage.do";
    /**
     * One outline's page: name, rating, question count, rates and videos.
     */
    public static final String GET_OUTLINE_PAGE = URL.HOST_APP + "outline/v1/getOutlinePage.do";
    /**
     * The questions of one outline for its training.
     */
    public static final String GET_OUTLINE_EXAMS = URL.HOST_APP + "outline/v1/getOutlineExams.do";
}
