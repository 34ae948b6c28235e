/*
 * Keeps one shared instance, returned by newCsjId, whose setters store ids and a screen class;
 * only getNewIns and getMain read any of them back.
 */
package com.talvebex.utils;

/**
 * Stand-in for the ad SDK's settings: one instance that holds the ids and the screen to open after
 * the splash.
 */
public class CsjId {
    private static final CsjId csjId = new CsjId();
    private int dataH;
    private String data;
    private String appId;
    private String appName;
    private String bannerId;
    private String newIns;
    private String newFull;
    private String splId;
    private String rewardId;
    private String addTh;
    private Class<?> main;
    private int rand;

    public static CsjId newCsjId() {
        return csjId;
    }

    public void setDataH(int dataH) {
        this.dataH = dataH;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getNewIns() {
        return newIns;
    }

    public void setNewIns(String newIns) {
        this.newIns = newIns;
    }

    public void setNewFull(String newFull) {
        this.newFull = newFull;
    }

    public void setSplId(String splId) {
        this.splId = splId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setAddTh(String addTh) {
        this.addTh = addTh;
    }

    public Class<?> getMain() {
        return main;
    }

    public void setMain(Class<?> main) {
        this.main = main;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }
}
