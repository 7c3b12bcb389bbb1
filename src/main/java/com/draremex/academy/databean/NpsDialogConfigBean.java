package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * NPS survey pop rules of a category: the scenes that may pop a survey and how often.
 */
public class NpsDialogConfigBean implements Serializable {
    private int currentIndex = -1; // scene of the last pop, -1 for none
    private int totalMaxPop; // pops left in total
    private List<SurveySceneBean> surveySceneList;
    private LinkedHashMap<Integer,SurveySceneBean> sceneList; // surveySceneList keyed by scene, built after loading

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalMaxPop() {
        return totalMaxPop;
    }

    public void setTotalMaxPop(int totalMaxPop) {
        this.totalMaxPop = totalMaxPop;
    }

    public List<SurveySceneBean> getSurveySceneList() {
        return surveySceneList;
    }

    public LinkedHashMap<Integer,SurveySceneBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(LinkedHashMap<Integer,SurveySceneBean> sceneList) {
        this.sceneList = sceneList;
    }

    /**
     * A scene (screen) that may pop a survey.
     */
    public static class SurveySceneBean implements Serializable {
        private int surveyScene;
        private int surveyId;
        private int maxPopTime; // pops left in this scene

        public int getSurveyScene() {
            return surveyScene;
        }

        public int getSurveyId() {
            return surveyId;
        }

        public int getMaxPopTime() {
            return maxPopTime;
        }

        public void setMaxPopTime(int maxPopTime) {
            this.maxPopTime = maxPopTime;
        }
    }
}
