/*
 * Serializable name and resourcesurl pair; the intro adapters display these.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class ActorBean implements Serializable {

    private String name;
    private String resourcesurl;

    public String getName() {
        return name;
    }

    public String getResourcesurl() {
        return resourcesurl;
    }
}
