/*
 * Pairs one LiveclassBean with two lists that both hold ActorBean elements, as a serializable
 * holder with plain get/set methods. Each list stays null until its setter runs.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;
import java.util.List;

public class LivingIntroBean implements Serializable {

    private LiveclassBean liveclass;
    /**
     * Uses the same ActorBean element type as actor, so both lists are read the same way.
     */
    private List<ActorBean> picture;
    private List<ActorBean> actor;

    public LiveclassBean getLiveclass() {
        return liveclass;
    }

    public void setLiveclass(LiveclassBean liveclass) {
        this.liveclass = liveclass;
    }

    public List<ActorBean> getPicture() {
        return picture;
    }

    public void setPicture(List<ActorBean> picture) {
        this.picture = picture;
    }

    public List<ActorBean> getActor() {
        return actor;
    }

    public void setActor(List<ActorBean> actor) {
        this.actor = actor;
    }
}
