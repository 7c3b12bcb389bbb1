package com.draremex.academy.event;

import com.draremex.academy.databean.LiveMobileResponse;

import java.util.List;

/**
 * The mobile lives reloaded by the discover page (null when the request failed).
 */
public class PullRefreshLiveMobileEvent {
    private boolean success;
    private List<LiveMobileResponse> lives;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<LiveMobileResponse> getLives() {
        return lives;
    }

    public void setLives(List<LiveMobileResponse> lives) {
        this.lives = lives;
    }
}
